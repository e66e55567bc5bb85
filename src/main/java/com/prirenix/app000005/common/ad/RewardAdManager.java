package com.prirenix.app000005.common.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import de.greenrobot.event.EventBus;

/**
 * Holds one instance per code id. Requesting a different id replaces it and drops the earlier
 * instance's loaded object.
 */
public class RewardAdManager {
    private static RewardAdManager instance;

    public static RewardAdManager getInstance(String csjCodeId) {
        // A null csjCodeId throws here once an instance exists.
        if (instance == null || !csjCodeId.equals(instance.codeId)) {
            instance = new RewardAdManager(csjCodeId);
        }
        return instance;
    }

    private RewardAdManager(String csjCodeId) {
        codeId = csjCodeId;
    }

    private final String codeId;
    /**
     * True means the next show call starts a load. False means a load has started and the
     * next call uses its result instead.
     */
    private boolean canShow = true;
    private TTAdNative adNative;
    private TTRewardVideoAd loadedAd;

    /**
     * Loads without showing. The next show call then takes the else branch and uses
     * whatever loadedAd holds at that moment.
     */
    public void load(Activity activity, String title, String message, String action) {
        loadAndShow(activity, title, message, action, false);
    }

    /**
     * The first call loads, and the load callback calls this again with canShow now false. The
     * loaded object then receives the activity, and the flag is reset for the next round.
     */
    public void show(Activity activity, String title, String message, String action) {
        // 没有已加载的广告时先加载，加载完成后再展示
        if (canShow) {
            loadAndShow(activity, title, message, action, true);
        } else {
            canShow = true;
            // Null when no load has finished since the last show, for example while one is in
            // flight. Only the flag is reset then. A shown ad is dropped, so it is never shown again.
            if (loadedAd != null) {
                loadedAd.showRewardVideoAd(activity);
                loadedAd = null;
            }
        }
    }

    /**
     * Clears canShow before loading. A load that fails or never calls back leaves the flag false
     * until the next show.
     */
    private void loadAndShow(final Activity activity, final String title, final String message, final String action, final boolean showAfterLoad) {
        canShow = false;
        // 构建请求参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("书券")
                .setRewardAmount(20)
                .setUserID("")
                .setOrientation(2)
                .build();
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                loadedAd = ad;
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {
                        EventBus.getDefault().post(new AdClickedEvent());
                    }

                    @Override
                    public void onAdClose() {
                    }

                    @Override
                    public void onVideoComplete() {
                        // Null title, message or action become empty strings, so subscribers never
                        // see null.
                        AdRewardEvent event = new AdRewardEvent();
                        event.title = title == null ? "" : title;
                        event.message = message == null ? "" : message;
                        event.action = action == null ? "" : action;
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    }
                });
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long total, long current, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadPaused(long total, long current, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long total, long current, String fileName, String appName) {
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long total, String fileName, String appName) {
                    }
                });
                // 加载完成后按需直接展示
                if (showAfterLoad) show(activity, title, message, action);
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }
}
