/*
 * Posted on EventBus by NightModeManager.setNightMode with the newly chosen state.
 */
package com.prirenix.app000005.common.utils;

public class NightModeEvent {
    public boolean enabled;

    public NightModeEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
