/*
 * Subscribers react to the event's type. Title, message and action are plain public strings with
 * no defaults.
 */
package com.prirenix.app000005.common.ad;

/**
 * Posted by RewardAdManager when the rewarded video's bar is clicked; its fields stay null.
 */
public class AdClickedEvent {
    public String title;
    public String message;
    public String action;
}
