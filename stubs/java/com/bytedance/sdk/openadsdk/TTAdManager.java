// Stand-in for the Pangle ad SDK's TTAdManager, the one TTAdSdk.getAdManager() hands out.
// Pangle is an ad service and is not rebuilt here.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
