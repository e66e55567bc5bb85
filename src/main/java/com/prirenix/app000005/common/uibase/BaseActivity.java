/*
 * Shared helpers for the app's screens: window and action-bar toggles, a progress dialog created
 * on first use, and keyboard hiding. It also holds hooks that subclasses may override, with fixed
 * base answers. The swipe-back switches have empty bodies, and the SwipeBackLayout only stores an
 * edge size.
 */
package com.prirenix.app000005.common.uibase;

import android.app.ProgressDialog;
import android.view.WindowManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Created with the activity and handed out by getSwipeBackLayout, so callers can set an edge
     * size without a null check.
     */
    private final SwipeBackLayout swipeBackLayout = new SwipeBackLayout();
    /**
     * Created on the first showLoadingDialog and reused after that; dismissLoadingDialog hides it
     * but keeps the instance.
     */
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
        // FLAG_FULLSCREEN hides the status bar, and clearing it brings the bar back, so the call
        // can be reversed at any time.
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Hides the status bar and the action bar.
     */
    protected void enterFullscreen() {
        setupWindow(true);
        // This works on a theme without an action bar, since setTitleBarVisible checks for null.
        setTitleBarVisible(false);
    }

    /**
     * Whether the screen goes into the app's stack of open screens. Nothing keeps such a stack in
     * this build.
     */
    protected boolean shouldRegisterInStack() {
        return false;
    }

    /**
     * Whether the status bar shows dark icons on a light background. This build colours no status
     * bar.
     */
    public boolean useLightStatusBar() {
        return true;
    }

    /**
     * Whether the floating audiobook controller shows over the screen. This build has no such
     * controller.
     */
    public boolean shouldShowAudioController() {
        return true;
    }

    /**
     * The same instance for the activity's whole life, never null.
     */
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    /**
     * Shows a spinner that keeps the screen busy until dismissLoadingDialog.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            // Not cancelable: Back does nothing while it shows, and touches outside it do not
            // close it.
            loadingDialog.setCancelable(false);
        }
        // Showing a dialog for a finishing activity can raise a BadTokenException, so the show is
        // skipped. A later call tries again with the same dialog.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        // isShowing keeps a second dismiss from doing anything, and a call before any show does
        // nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The same switch as setSwipeBackEnable, under the name some screens call it by.
     */
    public void setSwipeBackEnabled(boolean enable) {
    }

    /** Shows or hides the action bar, for a page whose layout carries its own title bar. */
    public void setTitleBarVisible(boolean visible) {
        // A theme without an action bar gives null, and then neither branch runs.
        if (getSupportActionBar() != null) {
            if (visible) {
                getSupportActionBar().show();
            } else {
                getSupportActionBar().hide();
            }
        }
    }

    /** Closes the soft keyboard of the focused view. */
    public void hideSoftInput() {
        View focus = getCurrentFocus();
        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flags 0 set neither HIDE_IMPLICIT_ONLY nor HIDE_NOT_ALWAYS, so the keyboard closes
            // however it was opened.
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
