package com.prirenix.app000005.common;

/**
 * Work the app does at each launch.
 */
public class AppCommon {
    public static void initOnLaunch() {
    }

    public static void refreshOnLaunch() {
    }
}
