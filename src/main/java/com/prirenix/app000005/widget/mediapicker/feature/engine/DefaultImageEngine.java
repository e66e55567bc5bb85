/*
 * Builds a File from the path and passes it, with the view and two picker drawables, to the shared
 * ImageLoader instance, giving null as the first argument.
 */
package com.prirenix.app000005.widget.mediapicker.feature.engine;

import android.widget.ImageView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.widget.mediapicker.api.ImageEngine;
import com.prirenix.app000005.widget.mediapicker.feature.loader.ImageLoader;

import java.io.File;

/**
 * The engine used when a config sets none: the picker's own loader.
 */
public class DefaultImageEngine implements ImageEngine {
    @Override
    public void loadImage(ImageView imageView, String path) {
        ImageLoader.getInstance().loadImage(null, new File(path), R.drawable.mp_media_placeholder, R.drawable.mp_media_error, imageView);
    }
}
