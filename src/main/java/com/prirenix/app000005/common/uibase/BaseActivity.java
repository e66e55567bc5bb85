package com.prirenix.app000005.common.uibase;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens.
 */
public class BaseActivity extends AppCompatActivity {
    private boolean swipeBackEnable = true;

    /**
     * Whether a swipe from the screen's edge closes it.
     */
    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }
}
