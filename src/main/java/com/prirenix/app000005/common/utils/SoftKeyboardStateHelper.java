/*
 * Infers whether the soft keyboard is open by comparing the root view's height with the window's
 * visible frame on every global layout pass, and tells registered listeners when that inferred
 * state flips. The constructor registers the helper with the view's ViewTreeObserver at once, so
 * callbacks can begin with the next layout. keyboardVisible alone decides transitions, and the
 * stored height changes only when a show is reported.
 */
package com.prirenix.app000005.common.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    private final List<KeyboardStateListener> listeners;
    private final View rootView;
    private boolean keyboardVisible;
    private int keyboardHeight;

    public SoftKeyboardStateHelper(View rootView, boolean isKeyboardShowing) {
        listeners = new LinkedList<>();
        this.rootView = rootView;
        // A wrong initial flag makes the first layout pass report a change to the actual state.
        keyboardVisible = isKeyboardShowing;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public SoftKeyboardStateHelper(View activityRootView) {
        this(activityRootView, false);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        // Example: a 1920px root with a 1000px visible frame gives 920, above the 640 threshold,
        // so the keyboard counts as shown with a height of 920.
        int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);

        if (!keyboardVisible && heightDiff > rootView.getRootView().getHeight() / 3) {
            keyboardVisible = true;
            notifyKeyboardShown(heightDiff);
        } else if (keyboardVisible && heightDiff < rootView.getRootView().getHeight() / 3) {
            keyboardVisible = false;
            notifyKeyboardHidden();
        }
    }

    /**
     * Changes the flag without notifying listeners, so the next transition is judged against the
     * value set here.
     */
    public void setKeyboardVisible(boolean keyboardVisible) {
        this.keyboardVisible = keyboardVisible;
    }

    public boolean isKeyboardVisible() {
        return keyboardVisible;
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public void addKeyboardListener(KeyboardStateListener listener) {
        listeners.add(listener);
    }

    public void removeKeyboardListener(KeyboardStateListener listener) {
        listeners.remove(listener);
    }

    private void notifyKeyboardShown(int keyboardHeight) {
        this.keyboardHeight = keyboardHeight;
        for (KeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardShown(keyboardHeight);
            }
        }
    }

    private void notifyKeyboardHidden() {
        for (KeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
    }

    public interface KeyboardStateListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();
    }

}
