/*
 * Inflates standard_dialog without a title bar and keeps its message view and two buttons, which
 * the setters fill. DialogUtils.showStandardDialog shows one and hands it back for that.
 */
package com.prirenix.app000005.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.prirenix.app000005.R;

/**
 * A message with a left and a right button.
 */
public class StandardDialog extends Dialog {
    private final TextView messageView;
    private final TextView leftButton;
    private final TextView rightButton;

    public StandardDialog(Context context) {
        super(context);
        // requestWindowFeature must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.standard_dialog);
        messageView = findViewById(R.id.standard_dialog_message);
        // The views are looked up once here, so the setters only change text and listeners.
        leftButton = findViewById(R.id.standard_dialog_left_button);
        rightButton = findViewById(R.id.standard_dialog_right_button);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setLeftButton(String text, View.OnClickListener listener) {
        leftButton.setText(text);
        // The new listener replaces any earlier one and does not dismiss the dialog; to close it,
        // the listener must call dismiss.
        leftButton.setOnClickListener(listener);
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        rightButton.setText(text);
        rightButton.setOnClickListener(listener);
    }
}
