/*
 * A subclass fixes its page class at construction. Through shouldShow and getAction it decides
 * whether the page starts and what the queue does once it returns.
 */
package com.prirenix.app000005.common.guide;

import android.app.Activity;

/**
 * A queue step that starts a page of its own when its rule holds.
 */
public abstract class GuideItem extends GuideStep {

    protected Class<? extends Activity> activityClass;

    public GuideItem(Class<? extends Activity> activityClass) {
        this.activityClass = activityClass;
    }

    public abstract GuideAction getAction();

    public abstract boolean shouldShow();
}
