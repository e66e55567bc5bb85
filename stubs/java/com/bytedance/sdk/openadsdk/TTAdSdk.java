// Stand-in for the Pangle ad SDK's entry, TTAdSdk. Pangle is an ad service and is not rebuilt here.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return manager;
    }
}
