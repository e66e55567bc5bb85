/*
 * Asks the connectivity service of the application-wide context from Application.getInstance, so
 * no activity is needed.
 */
package com.prirenix.app000005.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.prirenix.app000005.Application;

public class NetworkUtils {

    /**
     * The active network's type: "WIFI", "MOBILE" for any other, or "NONE" without a network.
     */
    public static String getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) Application.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null) {
            return "NONE";
        }
        // Only TYPE_WIFI is checked, so ethernet, Bluetooth or VPN networks also come out as
        // MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }
}
