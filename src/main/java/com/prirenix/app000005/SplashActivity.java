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

import com.bytedance.sdk.openadsdk.aj;
import com.bytedance.sdk.openadsdk.s;
import com.prirenix.app000005.common.AppCommon;
import com.prirenix.app000005.common.AppConfigManager;
import com.prirenix.app000005.common.config.AppConfig;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.common.utils.DeviceInfo;
import com.prirenix.app000005.common.utils.PrefsUtils;

import de.greenrobot.event.EventBus;

import me.panpf.sketch.Sketch;
import me.panpf.sketch.g.d_2;
import me.panpf.sketch.g.m;
import me.panpf.sketch.g.q;
import me.panpf.sketch.g.r;

public class SplashActivity extends BaseActivity {
    private boolean hasResumed;
    private Handler handler = new Handler();
    private ViewGroup splashContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // 应用已在运行时被带到前台，直接关闭
            finish();
            return;
        }
        setContentView(R.layout.splash_activity);
        splashContainer = (ViewGroup) findViewById(R.id.splash_ad_view_group);
        AppCommon.initOnLaunch();
        AppCommon.refreshOnLaunch();

        // 从shcema协议的第三方唤醒APP
        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                String message = uri.getQueryParameter("schema");
                if (!TextUtils.isEmpty(message)) {
                    EventBus.a().g(new PushMessageEvent(message));
                }
            }
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isFirstLogin = PrefsUtils.getBoolean("is_first_login", true);
                int currentVersion = DeviceInfo.getVersionCode();
                int preVersion = PrefsUtils.getInt("version_code", 0);

                AppConfig.SplashScreenInfo splashScreenInfo = AppConfigManager.getInstance().getRecommendConfig();

                // 不是首次登录 && 无版本升级
                if (!isFirstLogin && currentVersion == preVersion) {
                    if (splashScreenInfo != null &&
                            splashScreenInfo.list != null &&
                            splashScreenInfo.list.size() > 0 &&
                            !TextUtils.isEmpty(splashScreenInfo.list.get(0).imageUrl)) {
                        loadSplashImage(splashScreenInfo.list.get(0).imageUrl);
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
            goToNextPage();
        }
        hasResumed = true;
    }

    private void loadSplashImage(String url) {
        Sketch.a(this).a(url, new m() {
            @Override
            public void a(@NonNull q result) {
                Intent intent = new Intent(SplashActivity.this, AdActivity.class);
                startActivity(intent);
            }

            @Override
            public void a(@NonNull r cancelCause) {
                goToNextPage();
            }

            @Override
            public void a(@NonNull d_2 failCause) {
                goToNextPage();
            }

            @Override
            public void a() {

            }
        }).c();
    }

    private void loadPangolinSplashAd(String codeId) {
        com.bytedance.sdk.openadsdk.a_2 adSlot = new com.bytedance.sdk.openadsdk.a_2.a_3()
                .a(codeId)
                .a(true)
                .a(1)
                .a(1080, 1920)
                .d("")
                .c(2)
                .a();
        s.a().b(this).a(adSlot, new com.bytedance.sdk.openadsdk.q.i() {

            @Override
            public void a(int code, String message) {
                goToNextPage();
            }

            @Override
            public void a() {
                goToNextPage();
            }

            @Override
            public void a(aj ad) {
                splashContainer.removeAllViews();
                splashContainer.addView(ad.a());
                ad.a(new aj.a_2() {
                    @Override
                    public void a(View fl, int type) {
                        com.umeng.a.c_2.c(SplashActivity.this, "PANGOLIN_SPLASH_AD_CLICK");
                    }
                    @Override
                    public void b(View fl, int type) {
                        com.umeng.a.c_2.c(SplashActivity.this, "PANGOLIN_SPLASH_AD_SHOW");
                    }
                    @Override
                    public void a() {
                        goToNextPage();
                    }
                    @Override
                    public void b() {
                        goToNextPage();
                    }
                });
            }
        });
    }

    private void goToNextPage() {
        boolean isFirstLogin = PrefsUtils.getBoolean("is_first_login", true);
        int currentVersion = DeviceInfo.getVersionCode();
        int preVersion = PrefsUtils.getInt("version_code", 0);
        Intent nextIntent = new Intent();
        if (isFirstLogin) {
            nextIntent.setClass(this, ChooseSexActivity.class);
        } else if (currentVersion != preVersion) {
            nextIntent.setClass(this, GuideFirstActivity.class);
        } else {
            if (PrefsUtils.getBoolean("is_choose_sex", false)) {
                nextIntent.setClass(this, HomeActivity.class);
            } else {
                nextIntent.setClass(this, ChooseSexActivity.class);
            }
        }
        startActivity(nextIntent);
        finish();
    }
}
