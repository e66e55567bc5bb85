// Stand-in for the Pangle ad SDK's TTRewardVideoAd (obfuscated ah): a rewarded video that, once
// shown, plays through at once and grants its reward. Pangle is an ad service and is not rebuilt
// here.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class ah {
    private final com.bytedance.sdk.openadsdk.a_2 slot;
    private ah.a_2 listener;

    ah(com.bytedance.sdk.openadsdk.a_2 slot) {
        this.slot = slot;
    }

    /** setRewardAdInteractionListener */
    public void a(ah.a_2 listener) {
        this.listener = listener;
    }

    /** setDownloadListener: the stand-in's videos download nothing. */
    public void a(u listener) {
    }

    /** showRewardVideoAd: shows, plays to the end, verifies the reward and closes. */
    public void a(Activity activity) {
        if (listener == null) {
            return;
        }
        listener.a();
        listener.d();
        listener.a(true, slot.rewardAmount, slot.rewardName);
        listener.c();
    }

    /** RewardAdInteractionListener */
    public interface a_2 {
        /** onAdShow */
        void a();

        /** onAdVideoBarClick */
        void b();

        /** onAdClose */
        void c();

        /** onVideoComplete */
        void d();

        /** onVideoError */
        void e();

        /** onRewardVerify */
        void a(boolean rewardVerify, int rewardAmount, String rewardName);

        /** onSkippedVideo */
        void f();
    }
}
