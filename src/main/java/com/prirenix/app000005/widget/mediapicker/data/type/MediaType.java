/*
 * Because the ordinal is what travels, a new kind belongs at the end of the list.
 */
package com.prirenix.app000005.widget.mediapicker.data.type;

/**
 * The kinds of media the picker lists. A config carries the ordinal through a Parcel, so the order
 * stays.
 */
public enum MediaType {
    TYPE_IMAGE, TYPE_VIDEO, TYPE_AUDIO
}
