/*
 * An immutable carrier of one schema string, which HomeActivity passes to PushRouter.
 */
package com.prirenix.app000005;

/**
 * A schema that woke the app from outside (the launcher's VIEW uri), for the home page to open.
 */
public class PushMessageEvent {
    public final String message;

    public PushMessageEvent(String message) {
        this.message = message;
    }
}
