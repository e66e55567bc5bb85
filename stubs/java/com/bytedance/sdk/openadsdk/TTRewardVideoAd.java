// Stand-in for the Pangle ad SDK's TTRewardVideoAd: a rewarded video that, once shown, plays
// through at once and grants its reward. Pangle is an ad service and is not rebuilt here.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The stand-in's videos download nothing. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /** Shows, plays to the end, verifies the reward and closes. */
    public void showRewardVideoAd(Activity activity) {
        // Without a listener nothing is shown here, while Pangle shows the ad anyway.
        if (listener == null) {
            return;
        }
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName);
        listener.onAdClose();
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
