/*
 * Carries the new night-mode state that NightMode.setNightMode posts.
 */
package com.landevan.duihuaedit.common.utils;

public class NightModeEvent {

    public boolean enabled;

    public NightModeEvent(boolean enabled){
        this.enabled = enabled;
    }
}
