/*
 * SUCCESS is the only value, so subscribers never receive a failure or cancel outcome.
 */
package com.prirenix.app000005.common.share;

/**
 * The outcome of a share, posted on the EventBus by ShareHelper.
 */
public enum ShareResult {
    SUCCESS
}
