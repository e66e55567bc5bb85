/*
 * Reads the app's version name, version code and a device identifier. Each method takes its
 * Context from Application.getInstance(), so that instance must exist before any call. The version
 * getters look up this app's own PackageInfo and fall back to an empty name or to code 0 when the
 * package lookup fails.
 */
package com.landevan.duihuaedit.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.prirenix.app000005.Application;

public class AppInfo {
    /**
     * 获取应用版本名
     */
    public static String getVersionName() {
        Context context = Application.getInstance();
        String name = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            name = packageInfo.versionName;
            Log.d("Version", "versionName = " + name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.e("Version", "Can't get version name");
        }
        return name;
    }

    /**
     * 获取应用版本号
     */
    public static int getVersionCode() {
        Context context = Application.getInstance();
        int code = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            code = packageInfo.versionCode;
            Log.d("Version", "versionCode = " + code);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.e("Version", "Can't get version code");
        }
        return code;
    }

    /**
     * 获取设备标识: 依次尝试设备号、MAC地址、ANDROID_ID
     */
    public static String getDeviceId() {
        Context context = Application.getInstance();
        // Tries three sources in order and keeps the first non-empty one: the telephony device id,
        // then the Wi-Fi MAC address, then ANDROID_ID. TextUtils.isEmpty treats null and "" alike.
        String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            // Any exception here is swallowed, leaving deviceId null or empty so the ANDROID_ID
            // step still runs.
            try {
                deviceId = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
            } catch (Exception ignored) {

            }
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Can still be null when Settings.Secure.getString finds no value.
        return deviceId;
    }

}
