/*
 * Sizes images laid out three or four to a row across the screen width less 20dp. In each column
 * the image takes 0.8 and a gap takes 0.1.
 */
package com.prirenix.app000005.common.utils;

import android.content.Context;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class NovelImageSizes {

    private NovelImageSizes() {
    }

    @JvmStatic
    public static final int getThreeNovelImageWidth(@NotNull Context context) {
        // Example: on a 1080px screen where 20dp is 60px, (1080 - 60) / 3 = 340 per column, giving
        // a width of 272 here and a gap of 34; the int cast truncates any fraction.
        return (int) (0.8 * ((DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 20.0F)) / 3));
    }

    @JvmStatic
    public static final int getThreeNovelImageGap(@NotNull Context context) {
        return (int) (0.1 * ((DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 20.0F)) / 3));
    }

    @JvmStatic
    public static final int getFourNovelImageWidth(@NotNull Context context) {
        return (int) (0.8 * ((DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 20.0F)) / 4));
    }

    @JvmStatic
    public static final int getFourNovelImageGap(@NotNull Context context) {
        return (int) (0.1 * ((DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 20.0F)) / 4));
    }

    @JvmStatic
    public static final double getImageRatioBenchmark() {
        // A fixed value, returned as is; nothing here derives it from the screen.
        return 1.29D;
    }
}
