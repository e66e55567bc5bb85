// Stand-in for MagicIndicator's LinePagerIndicator (not served): a rounded line of the given
// height under the selected tab, yOffset above the bottom.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 0 until set, so nothing shows; the library defaults to 3dp.
     */
    private float lineHeight;
    private float roundRadius;
    private float yOffset;
    private View title;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setColors(Integer... colors) {
        // Only the first colour is used; the library blends the list while scrolling.
        paint.setColor(colors[0]);
    }

    @Override
    public void onPageSelected(View title) {
        this.title = title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (title == null) {
            return;
        }
        float bottom = getHeight() - yOffset;
        canvas.drawRoundRect(title.getLeft(), bottom - lineHeight, title.getRight(), bottom, roundRadius, roundRadius, paint);
    }
}
