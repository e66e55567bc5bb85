/*
 * Wires up the emoji panel inside this layout once its children exist. The face button toggles the
 * panel, and each emoji child inserts its own text into the edit field. The optional listener is
 * told when the keyboard should hide and what was inserted; this view itself only changes the
 * panel's visibility.
 */
package com.landevan.duihuaedit.common.widget;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyue.reader5.R;

/**
 * The input bar with its emoji panel: btn_face opens or closes the panel (ll_facechoose, a row of
 * emoji TextViews) and asks for the soft keyboard to go; a tap on an emoji inserts it into
 * ed_dis_detail at the cursor.
 */
public class FaceRelativeLayout extends RelativeLayout {
    private OnHideSoftKeyboardListener listener;
    private View facePanel;

    public interface OnHideSoftKeyboardListener {
        void onHideSoftKeyboard();

        void onInsertText(SpannableString spannableString);
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHideSoftKeyboardListener(OnHideSoftKeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        facePanel = findViewById(R.id.ll_facechoose);
        final EditText editText = findViewById(R.id.ed_dis_detail);
        findViewById(R.id.btn_face).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (facePanel.getVisibility() == View.VISIBLE) {
                    hideFaceView();
                } else {
                    facePanel.setVisibility(View.VISIBLE);
                    if (listener != null) {
                        listener.onHideSoftKeyboard();
                    }
                }
            }
        });
        ViewGroup faces = (ViewGroup) facePanel;
        // Only the children present at inflation get a listener; an emoji view added to the panel
        // later inserts nothing.
        for (int i = 0; i < faces.getChildCount(); i++) {
            faces.getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpannableString face = new SpannableString(((TextView) v).getText());
                    // getSelectionStart is -1 when the field has no cursor, so it is clamped to 0
                    // and the emoji goes at the start; with the cursor at 5, it goes in at index
                    // 5.
                    editText.getText().insert(Math.max(editText.getSelectionStart(), 0), face);
                    if (listener != null) {
                        listener.onInsertText(face);
                    }
                }
            });
        }
    }

    /**
     * GONE rather than INVISIBLE, so the panel gives its space back to the layout.
     */
    public void hideFaceView() {
        facePanel.setVisibility(View.GONE);
    }
}
