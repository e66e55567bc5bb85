/*
 * Plain holder for the title, message and action posted on EventBus when a reward video completes.
 */
package com.prirenix.app000005.common.ad;

public class AdRewardEvent {
    public String title;
    public String message;
    public String action;
}
