/*
 * Shows the privacy text with an agree button; only that button writes the flag and closes the
 * screen.
 */
package com.prirenix.app000005.active;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.landevan.duihuaedit.common.utils.Prefs;
import com.prirenix.app000005.R;
import com.prirenix.app000005.common.uibase.BaseActivity;

/**
 * The privacy notice (PrivacyNoticeGuide): agreeing writes "privacy_show", so it shows no more.
 */
public class PrivacyNoticeActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_page);
        ((TextView) findViewById(R.id.guide_text)).setText(R.string.privacy_notice_text);
        TextView button = findViewById(R.id.guide_button);
        // The agree label replaces the layout's default button text.
        button.setText(R.string.privacy_notice_agree);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Leaving by the back key finishes the screen without this write, so the flag stays unset.
        Prefs.putBoolean("privacy_show", true);
        finish();
    }
}
