package com.prirenix.app000005.common;

/**
 * Values the app learns while it runs.
 */
public class AppConstants {
    /**
     * The push channel: the token that the phone maker's push service gave this install, null
     * until it gives one.
     */
    public static String currentChannel;

    /**
     * Whether video plays muted.
     */
    public static boolean videoMuted;
}
