/*
 * A tappable frame holding one centred line of text; pages show or hide it through visibility and
 * give it a listener whose onReload repeats their request.
 */
package com.landevan.duihuaedit.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shown where a page's data failed to load: a tap asks the page to load again.
 */
public class LoadFailView extends FrameLayout {
    private ReloadListener reloadListener;

    public interface ReloadListener {
        void onReload();
    }

    public LoadFailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView text = new TextView(context);
        text.setText("加载失败，点击重试");
        // The gravity in FrameLayout.LayoutParams centres the text inside the frame.
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The whole frame takes the tap, not just the text; with no listener set, a tap does
        // nothing.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reloadListener != null) {
                    reloadListener.onReload();
                }
            }
        });
    }

    public void setReloadListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }
}
