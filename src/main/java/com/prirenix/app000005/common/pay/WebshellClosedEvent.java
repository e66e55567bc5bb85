package com.prirenix.app000005.common.pay;

/**
 * Posted by WebshellActivity as it closes.
 */
public class WebshellClosedEvent {
}
