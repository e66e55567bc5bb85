// Stand-in for MagicIndicator's title type (not served): a tab's view; View.setSelected marks the
// selected one.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Empty, unlike the library's selection callbacks.
 */
public interface IPagerTitleView {
}
