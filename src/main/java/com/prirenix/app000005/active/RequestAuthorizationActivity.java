/*
 * Shows the authorization text and closes when the button is tapped. It stores nothing, so nothing
 * on this screen stops it from showing again.
 */
package com.prirenix.app000005.active;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.uibase.BaseActivity;

/**
 * Tells what the app asks to be allowed (RequestAuthorizationGuide, shown at each queue).
 */
public class RequestAuthorizationActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_page);
        ((TextView) findViewById(R.id.guide_text)).setText(R.string.request_authorization_text);
        findViewById(R.id.guide_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
