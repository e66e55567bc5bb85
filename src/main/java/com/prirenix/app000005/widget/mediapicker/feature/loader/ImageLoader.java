/*
 * Decodes a file's picture on one shared background thread and shows it in an ImageView on the
 * main thread. loadImage marks the view with the file's path, shows the placeholder, and queues
 * decode. decode reads the file as an image scaled so its longer side is near MAX_SIDE, and
 * otherwise takes a video frame. With one worker thread, loads run one after another in call
 * order, and the tag check drops results for views that were given another file meanwhile.
 */
package com.prirenix.app000005.widget.mediapicker.feature.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads a file's picture into an ImageView off the main thread: an image file scaled down, else a
 * video's frame. The placeholder shows meanwhile, the error picture when neither can be read.
 */
public class ImageLoader {
    private static final int MAX_SIDE = 512;
    private static final ImageLoader INSTANCE = new ImageLoader();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * The result is dropped when the fragment (if any) has gone, or the view was given another
     * file meanwhile (a recycled cell).
     */
    public void loadImage(final Fragment fragment, final File file, int placeholder, final int error, final ImageView imageView) {
        imageView.setImageResource(placeholder);
        // The posted result is compared against this tag, so a later call on the same view causes
        // this call's result to be dropped.
        imageView.setTag(file.getPath());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(file);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if ((fragment != null && !fragment.isAdded()) || !file.getPath().equals(imageView.getTag())) {
                            return;
                        }
                        if (bitmap != null) imageView.setImageBitmap(bitmap);
                        else imageView.setImageResource(error);
                    }
                });
            }
        });
    }

    private static Bitmap decode(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        // With inJustDecodeBounds set, only the size is read; outWidth stays at or below zero when
        // the file is not a decodable image, so it is tried as a video.
        if (options.outWidth <= 0) {
            return ThumbnailUtils.createVideoThumbnail(file.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits: a 4000x3000 photo gives 4000, 2000,
        // 1000, then 500 at inSampleSize 8, and decodes to about 500x375.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
