// Stand-in for the Pangle ad SDK's entry (obfuscated s: TTAdSdk.getAdManager() and its
// createAdNative). Pangle is an ad service and is not rebuilt here.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class s {
    private static final s manager = new s();

    /** TTAdSdk.getAdManager() */
    public static s a() {
        return manager;
    }

    /** createAdNative */
    public q b(Context context) {
        return new q();
    }
}
