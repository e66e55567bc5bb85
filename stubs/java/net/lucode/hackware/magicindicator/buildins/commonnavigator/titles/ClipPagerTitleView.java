// Stand-in for MagicIndicator's ClipPagerTitleView (not served): a tab's title in its text colour,
// in the clip colour while selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ClipPagerTitleView extends TextView implements IPagerTitleView {
    private int textColor;
    private int clipColor;

    public ClipPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    /** The size in pixels. */
    @Override
    public void setTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    public void setTextColor(int color) {
        textColor = color;
        super.setTextColor(isSelected() ? clipColor : textColor);
    }

    public void setClipColor(int color) {
        clipColor = color;
        super.setTextColor(isSelected() ? clipColor : textColor);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Swaps the whole colour at once; the library clips the clip colour in as the page
        // scrolls.
        super.setTextColor(selected ? clipColor : textColor);
    }
}
