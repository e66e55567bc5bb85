/*
 * Shows the returning-reader text and sets its flag on creation; the button only closes the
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
 * The returning reader's guide (OldUserGuide): shown once, its flag is its simple name.
 */
public class OldUserGuideActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_page);
        // The key is "OldUserGuideActivity" and is written at creation, so simply opening the
        // screen marks it as shown.
        Prefs.putBoolean(getClass().getSimpleName(), true);
        ((TextView) findViewById(R.id.guide_text)).setText(R.string.old_user_guide_text);
        findViewById(R.id.guide_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
