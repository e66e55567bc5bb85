/*
 * An image view whose measured height is derived from its measured width. setHeightRatio stores
 * the ratio and asks for a new layout, and onMeasure applies it; otherwise the superclass measures
 * as usual.
 */
package com.prirenix.app000005.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import me.panpf.sketch.SketchImageView;

/**
 * A SketchImageView whose height follows its width: height = width x the ratio. A ratio of 0
 * leaves the height as the layout gives it.
 */
public class DynamicHeightSketchImageView extends SketchImageView {
    private double heightRatio;

    public DynamicHeightSketchImageView(Context context) {
        super(context);
    }

    public DynamicHeightSketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeightRatio(double ratio) {
        // Only a changed ratio triggers requestLayout, so setting the same value again costs no
        // layout pass.
        if (ratio != heightRatio) {
            heightRatio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Negative ratios also fall through to the normal measure, not only 0.
        if (heightRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The width is taken from the spec as it is: 300 px at 1.5 gives 450 px, and the cast
            // truncates, so 300 at 0.333 gives 99.
            setMeasuredDimension(width, (int) (width * heightRatio));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
