/*
 * Implemented by the activity; a fragment registers a KeyEventListener to receive its key events.
 */
package com.prirenix.app000005.widget.mediapicker.callback;

import android.view.KeyEvent;

/**
 * An activity that hands its back key to the fragment it hosts.
 */
public interface MediaPickerHost {
    void setKeyEventListener(KeyEventListener listener);

    interface KeyEventListener {
        boolean onKey(KeyEvent event);
    }
}
