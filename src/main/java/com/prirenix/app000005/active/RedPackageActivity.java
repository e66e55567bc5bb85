/*
 * Shows the red package text with the config's app name filled into the string's format argument.
 * It writes no flag, and the button only closes the screen.
 */
package com.prirenix.app000005.active;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.AppConfigManager;
import com.prirenix.app000005.common.uibase.BaseActivity;

/**
 * The red package of the app the config names (RedPackageGuide, which writes its flag).
 */
public class RedPackageActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_page);
        String appName = AppConfigManager.getInstance().getAppName();
        ((TextView) findViewById(R.id.guide_text)).setText(getString(R.string.red_package_text, appName));
        findViewById(R.id.guide_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
