package com.prirenix.app000005.common.config;

/**
 * Posted when the guide queue has run past its last step.
 */
public class QueueFinishedEvent {
}
