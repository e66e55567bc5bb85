/*
 * Shows short toasts centered on screen using the context from Application.getInstance(), so no
 * activity is needed; calls must come from a thread with a Looper, normally the main thread.
 * ignore discards its message.
 */
package com.prirenix.app000005.common.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.prirenix.app000005.Application;

public class ToastUtils {
    public static void showToast(String message) {
        Toast toast = Toast.makeText(Application.getInstance().getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToast(int resId) {
        Toast toast = Toast.makeText(Application.getInstance().getApplicationContext(), resId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void ignore(String message) {
    }
}
