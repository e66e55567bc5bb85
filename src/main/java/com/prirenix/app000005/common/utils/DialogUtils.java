/*
 * Two one-call dialog builders. One shows a platform AlertDialog at once and returns nothing. The
 * other shows a StandardDialog and returns it, so the caller can fill its message and buttons
 * afterwards.
 */
package com.prirenix.app000005.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {

    /**
     * Asks a question: "确定" calls confirm, "取消" calls cancel.
     */
    public static void showConfirmDialog(Context context, String title, String message,
            DialogInterface.OnClickListener confirm, DialogInterface.OnClickListener cancel) {
        // Either listener may be null; the platform then only dismisses the dialog when that
        // button is pressed.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", confirm)
                .setNegativeButton("取消", cancel)
                .show();
    }

    /**
     * Shows a dialog with a message and two buttons, which its caller sets.
     */
    public static StandardDialog showStandardDialog(Activity activity) {
        StandardDialog dialog = new StandardDialog(activity);
        // The dialog is already on screen when it is returned; the caller's setMessage and button
        // calls update it in place.
        dialog.show();
        return dialog;
    }
}
