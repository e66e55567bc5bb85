/*
 * Shows two choice buttons that share one click handler. Either tap marks the first run as done
 * and the choice as made, records the version code, and opens the home page.
 */
package com.prirenix.app000005;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.landevan.duihuaedit.common.utils.Prefs;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.common.utils.DeviceInfo;

/**
 * First run: the reader picks a side (boy or girl); after that the splash goes straight home.
 */
public class ChooseSexActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_sex);
        findViewById(R.id.choose_sex_boy).setOnClickListener(this);
        findViewById(R.id.choose_sex_girl).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // GuideFirstActivity reads is_choose_sex to decide whether to send the reader here; both
        // buttons write the same values.
        Prefs.putBoolean("is_first_login", false);
        Prefs.putBoolean("is_choose_sex", true);
        Prefs.putInt("version_code", DeviceInfo.getVersionCode());
        startActivity(new Intent(this, HomeActivity.class));
        // Finishing keeps this screen off the back stack, so pressing back from home does not
        // return here.
        finish();
    }
}
