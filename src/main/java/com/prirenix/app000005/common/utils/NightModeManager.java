/*
 * Keeps the night-mode flag in memory and in the "READER_NIGHT_MODE" preference, and applies it by
 * recoloring the overlayView of every BaseActivity on ActivityStack. setNightMode saves the value,
 * recolors and then posts a NightModeEvent. Only activities on the stack at the time of a call are
 * recolored; reapplyNightMode repeats the current state.
 */
package com.prirenix.app000005.common.utils;

import android.app.Activity;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.ActivityStack;
import com.prirenix.app000005.common.uibase.BaseActivity;

import de.greenrobot.event.EventBus;

public class NightModeManager {
    /**
     * Read once when the class is first used, so PrefsUtils must be ready by then; later changes
     * go through setNightMode.
     */
    private static boolean nightMode = PrefsUtils.getBoolean("READER_NIGHT_MODE", false);

    public static boolean isNightMode() {
        return nightMode;
    }

    public static void setNightMode(boolean enable) {
        // A repeated value returns early, so no preference write, recolor or event happens.
        if (nightMode == enable) {
            return;
        }

        nightMode = enable;
        PrefsUtils.putBoolean("READER_NIGHT_MODE", enable);
        applyNightMode(enable);

        EventBus.getDefault().post(new NightModeEvent(enable));
    }

    public static void applyNightMode(boolean enable) {
        if (enable) {
            setDarkOverlay();
        } else {
            clearOverlay();
        }
    }

    private static void clearOverlay() {
        // Activities that are not BaseActivity are skipped, since only BaseActivity has
        // overlayView.
        for (Activity activity : ActivityStack.getStack()) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).overlayView.setBackgroundColor(activity.getResources().getColor(R.color.t_00000000));
            }
        }
    }

    private static void setDarkOverlay() {
        for (Activity activity : ActivityStack.getStack()) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).overlayView.setBackgroundColor(activity.getResources().getColor(R.color.t_66000000));
            }
        }
    }

    public static void reapplyNightMode() {
        applyNightMode(nightMode);
    }
}
