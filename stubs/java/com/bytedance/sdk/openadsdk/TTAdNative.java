// Stand-in for the Pangle ad SDK's TTAdNative: no ad server is reached, so a splash request
// reports an error; a rewarded video loads at once. Pangle is an ad service and is not rebuilt here.
package com.bytedance.sdk.openadsdk;

public class TTAdNative {
    public static final int ERROR_NO_AD = -1;

    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        listener.onError(ERROR_NO_AD, "no splash ad for " + slot.codeId);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
        listener.onRewardVideoCached();
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onError(int code, String message);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
