package com.prirenix.app000005.common.uibase;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Whether a swipe from the screen's edge closes it. This build has no swipe-back layout, so
     * no screen closes by a swipe and there is nothing to switch.
     */
    public void setSwipeBackEnable(boolean enable) {
    }
}
