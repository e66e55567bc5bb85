/*
 * Runs the launch screen. It finishes at once when an already running task was only brought to the
 * front. Otherwise it initializes shared app state, forwards any schema carried by a VIEW intent
 * as a sticky event, and after one second chooses between a downloaded splash image, a splash ad
 * from the ad SDK, or going straight on. Every exit path ends in goToNextPage, which picks the
 * next screen from the first-login flag, the stored version code and the sex-choice flag. The
 * delayed decision lives on the Handler, so onResume and onDestroy remove it before it can cause a
 * second navigation.
 */
package com.prirenix.app000005;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.landevan.duihuaedit.common.utils.Prefs;
import com.prirenix.app000005.common.AppCommon;
import com.prirenix.app000005.common.AppConfigManager;
import com.prirenix.app000005.common.config.AppConfig;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.common.utils.DeviceInfo;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import me.panpf.sketch.Sketch;
import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.DownloadListener;
import me.panpf.sketch.request.DownloadResult;
import me.panpf.sketch.request.ErrorCause;

public class SplashActivity extends BaseActivity {
    /**
     * Set after the first onResume; a later onResume means the user came back from another screen,
     * such as AdActivity or an ad click, so navigation happens right away.
     */
    private boolean hasResumed;
    /**
     * Only the one-second launch decision is posted to this handler, so
     * removeCallbacksAndMessages(null) cancels exactly that task.
     */
    private Handler handler = new Handler();
    private ViewGroup splashContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        // Checked before setContentView and the launch initialization, so none of that work
        // repeats for a task that is already running.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // 应用已在运行时被带到前台，直接关闭
            finish();
            return;
        }
        setContentView(R.layout.splash_activity);
        splashContainer = (ViewGroup) findViewById(R.id.splash_ad_view_group);
        // Initialization and refresh run before the delayed decision, which reads the splash
        // configuration from AppConfigManager a second later.
        AppCommon.initOnLaunch();
        AppCommon.refreshOnLaunch();

        // 从shcema协议的第三方唤醒APP
        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                // A deep link such as ...?schema=X is posted sticky, so a subscriber that
                // registers later, after navigation, still receives it; an empty or missing
                // parameter posts nothing.
                String message = uri.getQueryParameter("schema");
                if (!TextUtils.isEmpty(message)) {
                    EventBus.getDefault().postSticky(new PushMessageEvent(message));
                }
            }
        }

        // The one-second delay keeps the splash layout on screen first; onResume and onDestroy
        // remove this task before it runs if they come first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isFirstLogin = Prefs.getBoolean("is_first_login", true);
                int currentVersion = DeviceInfo.getVersionCode();
                int preVersion = Prefs.getInt("version_code", 0);

                // Splash content is only tried for a returning user on the same version; a first
                // login or a changed version code goes straight to goToNextPage, and a missing
                // stored version (default 0) differs from any nonzero current code.
                AppConfig.SplashScreenInfo splashScreenInfo = AppConfigManager.getInstance().getSplashScreenInfo();

                // 不是首次登录 && 无版本升级
                if (!isFirstLogin && currentVersion == preVersion) {
                    // The configured image wins over the video ad, but only the first list entry's
                    // picUrl is checked; an empty URL there falls through to the ad check.
                    if (splashScreenInfo != null &&
                            splashScreenInfo.list != null &&
                            splashScreenInfo.list.size() > 0 &&
                            !TextUtils.isEmpty(splashScreenInfo.list.get(0).picUrl)) {
                        loadSplashImage(splashScreenInfo.list.get(0).picUrl);
                    } else if (splashScreenInfo != null &&
                            splashScreenInfo.videoShow &&
                            !TextUtils.isEmpty(splashScreenInfo.videoCode)) {
                        loadPangolinSplashAd(splashScreenInfo.videoCode);
                    } else {
                        goToNextPage();
                    }
                } else {
                    goToNextPage();
                }
            }
        }, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasResumed) {
            handler.removeCallbacksAndMessages(null);
            goToNextPage();
        }
        hasResumed = true;
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * On a finished download AdActivity is started without finishing this activity; cancel and
     * error skip straight to the next screen, and onStarted does nothing.
     */
    private void loadSplashImage(String url) {
        Sketch.with(this).download(url, new DownloadListener() {
            @Override
            public void onCompleted(@NonNull DownloadResult result) {
                // When the user returns from AdActivity, onResume sees hasResumed set and moves on
                // to the next screen.
                Intent intent = new Intent(SplashActivity.this, AdActivity.class);
                startActivity(intent);
            }

            @Override
            public void onCanceled(@NonNull CancelCause cancelCause) {
                goToNextPage();
            }

            @Override
            public void onError(@NonNull ErrorCause failCause) {
                goToNextPage();
            }

            @Override
            public void onStarted() {

            }
        }).commit();
    }

    /**
     * Requests one splash ad for the given code ID at a 1080x1920 image size; an error, a timeout,
     * a skip or the end of the countdown all call goToNextPage, and only a successful load puts
     * the ad view into splashContainer.
     */
    private void loadPangolinSplashAd(String codeId) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setUserID("")
                .setOrientation(2)
                .build();
        TTAdSdk.getAdManager().createAdNative(this).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {

            @Override
            public void onError(int code, String message) {
                goToNextPage();
            }

            @Override
            public void onTimeout() {
                goToNextPage();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // Clears the container first so the ad view is its only child.
                splashContainer.removeAllViews();
                splashContainer.addView(ad.getSplashView());
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        // Clicks and shows only record analytics events; leaving the screen after
                        // a click relies on onResume when the user returns.
                        MobclickAgent.onEvent(SplashActivity.this, "PANGOLIN_SPLASH_AD_CLICK");
                    }
                    @Override
                    public void onAdShow(View view, int type) {
                        MobclickAgent.onEvent(SplashActivity.this, "PANGOLIN_SPLASH_AD_SHOW");
                    }
                    @Override
                    public void onAdSkip() {
                        goToNextPage();
                    }
                    @Override
                    public void onAdTimeOver() {
                        goToNextPage();
                    }
                });
            }
        });
    }

    /**
     * Recomputes the same flags as the delayed check: a first login always goes to
     * ChooseSexActivity, a changed version code goes to GuideFirstActivity, and otherwise
     * HomeActivity is chosen only when is_choose_sex is stored true. Example: not a first login,
     * same version, is_choose_sex never stored (default false) gives ChooseSexActivity.
     */
    private void goToNextPage() {
        boolean isFirstLogin = Prefs.getBoolean("is_first_login", true);
        int currentVersion = DeviceInfo.getVersionCode();
        int preVersion = Prefs.getInt("version_code", 0);
        Intent nextIntent = new Intent();
        if (isFirstLogin) {
            nextIntent.setClass(this, ChooseSexActivity.class);
        } else if (currentVersion != preVersion) {
            nextIntent.setClass(this, GuideFirstActivity.class);
        } else {
            if (Prefs.getBoolean("is_choose_sex", false)) {
                nextIntent.setClass(this, HomeActivity.class);
            } else {
                nextIntent.setClass(this, ChooseSexActivity.class);
            }
        }
        startActivity(nextIntent);
        // Finishing removes the splash from the back stack, so Back on the next screen does not
        // return here.
        finish();
    }
}
