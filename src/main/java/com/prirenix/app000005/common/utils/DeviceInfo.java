/*
 * Reads this app's version name and code from PackageManager and derives a device identifier, all
 * with Application.getInstance() as the context. The version lookups fall back to "" and 0 when
 * the package can't be found. The identifier comes from the telephony device ID, then the Wi-Fi
 * MAC address, then Settings.Secure.ANDROID_ID. Each later source is used only when the earlier
 * ones give nothing usable.
 */
package com.prirenix.app000005.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.prirenix.app000005.Application;

public class DeviceInfo {

    public static String getVersionName() {
        Context context = Application.getInstance();
        PackageManager manager = context.getPackageManager();
        PackageInfo info;
        try {
            // Flags 0 asks for the basic PackageInfo with no extra sections.
            info = manager.getPackageInfo(context.getPackageName(), 0);
            Log.d("Version", "versionName = " + info.versionName);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.e("Version", "Can't get version name");
        }

        // Reached only after NameNotFoundException.
        return "";
    }

    public static int getVersionCode() {
        Context context = Application.getInstance();
        PackageManager manager = context.getPackageManager();
        PackageInfo info;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
            Log.d("Version", "versionCode = " + info.versionCode);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.e("Version", "Can't get version code");
        }

        // 0 is the failure value, so callers can't tell it apart from a real version code of 0.
        return 0;
    }

    public static String getDeviceId() {
        Context context = Application.getInstance();

        String deviceId = null;
        try {
            deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            // No phone-state permission, or an OS that keeps device identifiers from apps.
        }
        // Null and empty are treated alike, so a blank telephony ID still falls through to the MAC
        // address.
        if (TextUtils.isEmpty(deviceId)) {
            try {
                // The result can still be null if all three sources give nothing.
                deviceId = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
            } catch (Exception e) {
                // Ignore.
            }
        }

        // Android 6 and later give every app the same placeholder MAC instead of the real one.
        if (TextUtils.isEmpty(deviceId) || "02:00:00:00:00:00".equals(deviceId)) {
            // ANDROID_ID is the last source and is returned as it is, with no further check.
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        return deviceId;
    }

}
