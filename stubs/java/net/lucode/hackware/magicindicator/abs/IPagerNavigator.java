// Stand-in for MagicIndicator's navigator type (not served): a view that shows the selected page.
package net.lucode.hackware.magicindicator.abs;

/**
 * Lacks the library's scroll and attach callbacks.
 */
public interface IPagerNavigator {
    void onPageSelected(int position);
}
