/*
 * A one-screen guide whose start button records the current version code. It then opens the home
 * page if a side was already chosen, or ChooseSexActivity if not, and finishes.
 */
package com.prirenix.app000005;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.landevan.duihuaedit.common.utils.Prefs;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.common.utils.DeviceInfo;

/**
 * Shown once after an update: marks this version as seen, then goes on as the splash would.
 */
public class GuideFirstActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_first);
        findViewById(R.id.guide_first_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Written first, so leaving by this button marks the version as seen whichever
                // screen comes next.
                Prefs.putInt("version_code", DeviceInfo.getVersionCode());
                boolean chosen = Prefs.getBoolean("is_choose_sex", false);
                // The flag is false when never written; in this code only ChooseSexActivity sets
                // it to true.
                startActivity(new Intent(GuideFirstActivity.this, chosen ? HomeActivity.class : ChooseSexActivity.class));
                finish();
            }
        });
    }
}
