/*
 * Queue step that shows one guide layout by id, with an action chosen by the subclass.
 */
package com.prirenix.app000005.common.guide;

public abstract class LayoutGuideItem extends GuideStep {

    public abstract GuideAction getAction();

    int layoutId;

    public LayoutGuideItem(int layoutId) {
        this.layoutId = layoutId;
    }

}
