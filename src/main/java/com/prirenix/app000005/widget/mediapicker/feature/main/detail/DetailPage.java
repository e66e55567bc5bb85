package com.prirenix.app000005.widget.mediapicker.feature.main.detail;

/**
 * The page that shows the media to pick from.
 */
public interface DetailPage {
}
