package com.prirenix.app000005.personalcenter.bean;

/**
 * Posted when a push notification arrives.
 */
public class PushReceivedEvent {
}
