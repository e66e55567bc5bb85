/*
 * Lets a fragment claim the back key: the fragment registers a KeyEventListener through the host
 * interface, and onKeyDown offers back presses to it first.
 */
package com.prirenix.app000005.widget.mediapicker.ui.activity;

import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.prirenix.app000005.widget.mediapicker.callback.MediaPickerHost;

/**
 * The picker's host activity: the back key goes to the listener the picker fragment set, when
 * there is one.
 */
public abstract class BaseMediaPickerActivity extends AppCompatActivity implements MediaPickerHost {
    private KeyEventListener keyEventListener;

    @Override
    public void setKeyEventListener(KeyEventListener listener) {
        keyEventListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed only when the listener reports it handled; otherwise, or with no
        // listener, the activity's default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEventListener != null && keyEventListener.onKey(event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
