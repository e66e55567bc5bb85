// Stand-in for MagicIndicator's indicator type (not served): a view drawn under the selected tab.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    /**
     * Takes the title view, unlike the library's int position.
     */
    void onPageSelected(View title);
}
