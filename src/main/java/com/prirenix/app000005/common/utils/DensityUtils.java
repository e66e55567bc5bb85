/*
 * Both methods read the display metrics of the context's resources on each call, so they follow
 * rotation and density changes.
 */
package com.prirenix.app000005.common.utils;

import android.content.Context;

/**
 * Screen sizes and dp to pixel conversion, from the context's display metrics.
 */
public class DensityUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which gives 28
        // rather than 27.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
