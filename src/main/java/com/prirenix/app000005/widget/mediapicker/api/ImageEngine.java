/*
 * An implementation gets the target view and the media file's path, and decides how and when the
 * picture appears.
 */
package com.prirenix.app000005.widget.mediapicker.api;

import android.widget.ImageView;

/**
 * Loads a media file's picture (an image, or a video's frame) into a view of the picker.
 */
public interface ImageEngine {
    void loadImage(ImageView imageView, String path);
}
