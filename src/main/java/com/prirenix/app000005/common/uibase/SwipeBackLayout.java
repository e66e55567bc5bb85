/*
 * setEdgeSize only stores its value in edgeSize and accepts any int, negative included. The class
 * draws nothing and handles no touch.
 */
package com.prirenix.app000005.common.uibase;

/**
 * The width of the screen's edge from which a swipe would close it (a page sets it through the
 * web shell). This build has no swipe-back, so the size is kept and no swipe closes a screen.
 */
public class SwipeBackLayout {
    private int edgeSize;

    public void setEdgeSize(int size) {
        edgeSize = size;
    }
}
