// Stand-in for the Pangle ad SDK's TTAdNative (obfuscated q): no ad server is reached, so a
// splash request reports an error; a rewarded video loads at once. Pangle is an ad service and is not rebuilt here.
package com.bytedance.sdk.openadsdk;

public class q {
    public static final int ERROR_NO_AD = -1;

    /** loadSplashAd */
    public void a(a_2 slot, i listener) {
        listener.a(ERROR_NO_AD, "no splash ad for " + slot.codeId);
    }

    /** loadRewardVideoAd */
    public void a(a_2 slot, h listener) {
        listener.a(new ah(slot));
        listener.a();
    }

    /** RewardVideoAdListener */
    public interface h {
        /** onRewardVideoAdLoad */
        void a(ah ad);

        /** onRewardVideoCached */
        void a();

        /** onError */
        void a(int code, String message);
    }

    /** SplashAdListener */
    public interface i {
        /** onError */
        void a(int code, String message);

        /** onTimeout */
        void a();

        /** onSplashAdLoad */
        void a(aj ad);
    }
}
