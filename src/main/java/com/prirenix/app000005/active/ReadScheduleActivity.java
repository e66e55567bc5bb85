/*
 * Reads the schedule entry that ReadScheduleGuide left in its static field, shows its name and
 * sets this screen's flag. When the button is tapped, it routes the entry's url through
 * PushRouter.
 */
package com.prirenix.app000005.active;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.landevan.duihuaedit.common.utils.Prefs;
import com.prirenix.app000005.R;
import com.prirenix.app000005.common.guide.rules.ReadScheduleGuide;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.personalcenter.bean.UserProfile;

/**
 * The reading schedule (ReadScheduleGuide's scheduleInfo), once: the button opens its url.
 */
public class ReadScheduleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept in a field so the click routes the entry read at creation, whatever the static field
     * holds later.
     */
    private UserProfile.UserProfileInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_page);
        info = ReadScheduleGuide.scheduleInfo;
        // With no entry, the screen closes at once and its flag is not written.
        if (info == null) {
            finish();
            return;
        }
        Prefs.putBoolean(getClass().getSimpleName(), true);
        ((TextView) findViewById(R.id.guide_text)).setText(info.name);
        findViewById(R.id.guide_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        PushRouter.route(this, info.url);
        finish();
    }
}
