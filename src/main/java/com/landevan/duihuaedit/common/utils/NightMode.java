/*
 * Dims the whole screen for night reading by laying a translucent full-screen view over the app
 * through WindowManager, and keeps the on/off choice in Prefs. setNightMode saves a changed value,
 * applies it, then posts a NightModeEvent on the default EventBus. applyNightMode and
 * refreshNightMode only change the overlay. The overlay view is created once; after that only its
 * background switches between black and transparent.
 */
package com.landevan.duihuaedit.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

import com.prirenix.app000005.Application;

import de.greenrobot.event.EventBus;

public class NightMode {

    /**
     * Read from Prefs when the class is first loaded, so Prefs and the application instance it
     * uses must be ready by then.
     */
    static private boolean nightMode = Prefs.getBoolean("READER_NIGHT_MODE", false);
    static private View overlayView = null;
    static private boolean overlayAdded;

    public static boolean isNightMode() {
        return nightMode;
    }

    public static void setNightMode(boolean nightMode) {

        // Setting the current value again does nothing: no save, no overlay change and no event.
        if (NightMode.nightMode == nightMode) return;

        NightMode.nightMode = nightMode;
        Prefs.putBoolean("READER_NIGHT_MODE", nightMode);


        applyNightMode(nightMode);


        // inform
        EventBus.getDefault().post(new NightModeEvent(nightMode));
    }

    private static void addOverlay() {

        // Keeps a second window from being added; nothing in this class removes the view once
        // added.
        if (overlayAdded) return;

        WindowManager manager = (WindowManager) Application.getInstance().getSystemService(Context.WINDOW_SERVICE);

        overlayView = new View(Application.getInstance());

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_TOAST,
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);

        params.x = 0;
        params.y = 0;
        // At alpha 0.4, a black background darkens the screen and a transparent one leaves it as
        // is. The not-touchable and not-focusable flags let input pass through to the app below.
        params.alpha = 0.4f;
        manager.addView(overlayView, params);
        overlayAdded = true;
    }

    public static void applyNightMode(boolean nightMode) {

        if (nightMode)
            showOverlay();
        else
            hideOverlay();
    }

    private static void hideOverlay() {
        // Before the first showOverlay there is no view, so hiding does nothing.
        if (overlayView != null)
            overlayView.setBackgroundColor(Color.TRANSPARENT);
    }

    private static void showOverlay() {
        addOverlay();
        overlayView.setBackgroundColor(Color.BLACK);
    }

    public static void refreshNightMode() {
        applyNightMode(nightMode);
    }

}
