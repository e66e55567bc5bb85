package com.prirenix.app000005.common.ad;

/**
 * Posted by RewardAdManager with all fields left null.
 */
public class AdClosedEvent {
    public String title;
    public String message;
    public String action;
}
