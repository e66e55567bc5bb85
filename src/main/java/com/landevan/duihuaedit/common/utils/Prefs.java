/*
 * Wraps one private SharedPreferences file named "Preferences" in static typed getters and
 * setters. The SharedPreferences object is fetched from the application instance on first use and
 * cached. Every put opens an editor, writes one key and calls apply. apply updates memory at once
 * and writes to disk in the background, so a read right after a put already sees the new value.
 */
package com.landevan.duihuaedit.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.prirenix.app000005.Application;

public class Prefs {
    /**
     * Set by getPreferences on first use and reused afterwards.
     */
    static private SharedPreferences preferences;

    public static String getString(String key, String defaultValue) {
        // A key stored under a different type makes the typed getter throw ClassCastException
        // instead of returning the default.
        return getPreferences().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static int getInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putLong(String key, long value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static long getLong(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    private static SharedPreferences getPreferences(){
        if(preferences == null)
            preferences = Application.getInstance().getSharedPreferences("Preferences", Context.MODE_PRIVATE);

        return preferences;
    }
}
