/*
 * Shows the fresh-sign welfare text. On creation it stores the config's sync time under a per-user
 * key, and the button only closes the screen.
 */
package com.prirenix.app000005.active;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.landevan.duihuaedit.common.utils.Prefs;
import com.prirenix.app000005.R;
import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.common.AppConfigManager;
import com.prirenix.app000005.common.uibase.BaseActivity;

/**
 * The new-reader sign-in welfare (FreshSignGuide): keeps the config's sync time for the reader
 * (uid, or -1 when signed out), so it shows again only with a newer config.
 */
public class FreshSignActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_page);
        AccountManager account = AccountManager.getInstance();
        // Signed-out readers share the key "sign_new_welfare_time_-1", while a reader with uid 42
        // gets "sign_new_welfare_time_42".
        String uid = account.isLoggedIn() ? account.getUid() : "-1";
        // Written at creation, so opening the screen counts as seen even if the reader leaves
        // without tapping the button.
        Prefs.putLong("sign_new_welfare_time_" + uid, AppConfigManager.getInstance().getSyncTime());
        ((TextView) findViewById(R.id.guide_text)).setText(R.string.fresh_sign_text);
        findViewById(R.id.guide_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
