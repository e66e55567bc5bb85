package com.prirenix.app000005.common.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.ah;
import com.bytedance.sdk.openadsdk.q;
import com.bytedance.sdk.openadsdk.s;
import com.bytedance.sdk.openadsdk.u;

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
     * True means the next showOrDismiss call starts a load. False means a load has started and the
     * next call uses its result instead.
     */
    private boolean canShow = true;
    private q rewardAd;
    private ah adListener;

    /**
     * Loads without showing. The next showOrDismiss call then takes the else branch and uses
     * whatever adListener holds at that moment.
     */
    public void show(Activity activity, String title, String message, String action) {
        loadAndShow(activity, title, message, action, false);
    }

    /**
     * The first call loads, and the load callback calls this again with canShow now false. The
     * loaded object then receives the activity, and the flag is reset for the next round.
     */
    public void showOrDismiss(Activity activity, String title, String message, String action) {
        // 没有已加载的广告时先加载，加载完成后再展示
        if (canShow) {
            loadAndShow(activity, title, message, action, true);
        } else {
            canShow = true;
            // Null when no load has finished since the last show, for example while one is in
            // flight. Only the flag is reset then. A shown ad is dropped, so it is never shown again.
            if (adListener != null) {
                adListener.a(activity);
                adListener = null;
            }
        }
    }

    /**
     * Clears canShow before loading. A load that fails or never calls back leaves the flag false
     * until the next showOrDismiss.
     */
    private void loadAndShow(final Activity activity, final String title, final String message, final String action, final boolean showAfterLoad) {
        canShow = false;
        // 构建请求参数
        com.bytedance.sdk.openadsdk.a_2 adSlot1 = new com.bytedance.sdk.openadsdk.a_2.a_3()
                .a(codeId)
                .a(true)
                .a(1)
                .a(1080, 1920)
                .b("书券")
                .b(20)
                .d("")
                .c(2)
                .a();
        rewardAd = s.a().b(activity);
        rewardAd.a(adSlot1, new q.h() {
            @Override
            public void a(ah ad) {
                adListener = ad;
                ad.a(new ah.a_2() {
                    @Override
                    public void a() {

                    }

                    @Override
                    public void b() {
                        EventBus.getDefault().post(new AdClosedEvent());
                    }

                    @Override
                    public void c() {
                    }

                    @Override
                    public void d() {
                        // Null title, message or action become empty strings, so subscribers never
                        // see null.
                        AdRewardEvent event = new AdRewardEvent();
                        event.title = title == null ? "" : title;
                        event.message = message == null ? "" : message;
                        event.action = action == null ? "" : action;
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void e() {
                    }

                    @Override
                    public void f() {
                    }

                    @Override
                    public void a(boolean rewardVerify, int rewardAmount, String rewardName) {
                    }
                });
                ad.a(new u() {
                    @Override
                    public void a() {
                    }

                    @Override
                    public void a(long total, long current, String fileName, String appName) {
                    }

                    @Override
                    public void b(long total, long current, String fileName, String appName) {
                    }

                    @Override
                    public void c(long total, long current, String fileName, String appName) {
                    }

                    @Override
                    public void a(String fileName, String appName) {
                    }

                    @Override
                    public void a(long total, String fileName, String appName) {
                    }
                });
                // 加载完成后按需直接展示
                if (showAfterLoad) showOrDismiss(activity, title, message, action);
            }

            @Override
            public void a() {

            }

            @Override
            public void a(int code, String msg) {
            }
        });
    }
}
