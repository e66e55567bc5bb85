/*
 * Subclasses put their action in onNoRepeatClick. onClick passes a click on only when enough time
 * has gone by since the last accepted one, measured with elapsedRealtime, which wall-clock changes
 * do not move.
 */
package com.prirenix.app000005.common;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores a second click that comes within a short time of the last one it
 * took, so a double tap opens a page or sends a request once.
 */
public abstract class OnNoRepeatClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL_MS = 500;
    /**
     * Starting at minus the interval lets the very first click pass even when elapsedRealtime is
     * below 500 ms.
     */
    private long lastClickTime = -MIN_INTERVAL_MS;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Only accepted clicks move the mark: taps at 0, 300 and 600 ms fire at 0 and 600, because
        // 300 is too close and leaves the mark at 0.
        if (now - lastClickTime >= MIN_INTERVAL_MS) {
            lastClickTime = now;
            onNoRepeatClick(v);
        }
    }

    public abstract void onNoRepeatClick(View v);
}
