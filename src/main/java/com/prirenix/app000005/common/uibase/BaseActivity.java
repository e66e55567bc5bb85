package com.prirenix.app000005.common.uibase;

import android.app.ProgressDialog;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens.
 */
public class BaseActivity extends AppCompatActivity {
    private final SwipeBackLayout swipeBackLayout = new SwipeBackLayout();
    private ProgressDialog loadingDialog;

    /**
     * Whether a swipe from the screen's edge closes it. This build has no swipe-back layout, so
     * no screen closes by a swipe and there is nothing to switch.
     */
    public void setSwipeBackEnable(boolean enable) {
    }

    /**
     * Lays the screen out full screen (over the status bar) or below the status bar.
     */
    public void setupWindow(boolean fullscreen) {
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    /**
     * Shows a spinner that keeps the screen busy until dismissLoadingDialog.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The same switch as setSwipeBackEnable, under the name some screens call it by.
     */
    public void setSwipeBackEnabled(boolean enable) {
    }
}
