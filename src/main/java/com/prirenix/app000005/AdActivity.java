/*
 * Displays the first picture in the splash info's list, then finishes itself after the info's
 * duration in seconds.
 */
package com.prirenix.app000005;

import android.os.Bundle;
import android.os.Handler;

import com.prirenix.app000005.common.AppConfigManager;
import com.prirenix.app000005.common.config.AppConfig;
import com.prirenix.app000005.common.uibase.BaseActivity;

import me.panpf.sketch.SketchImageView;

/**
 * Shows the splash image that the splash preloaded for its duration, then returns to the splash.
 */
public class AdActivity extends BaseActivity {
    /**
     * Created during construction on the main thread, so its runnable also runs there.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        AppConfig.SplashScreenInfo info = AppConfigManager.getInstance().getSplashScreenInfo();
        ((SketchImageView) findViewById(R.id.ad_image)).displayImage(info.list.get(0).picUrl);
        // The duration is in seconds: a duration of 3 gives a 3000 ms delay before finish.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, info.duration * 1000L);
    }
}
