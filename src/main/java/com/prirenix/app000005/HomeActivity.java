/*
 * Sets up the home layout and hands the guide rules to GuideLauncher as one queue. It registers
 * sticky on EventBus, so a PushMessageEvent posted before or after creation is routed once through
 * PushRouter. It unregisters in onDestroy.
 */
package com.prirenix.app000005;

import android.os.Bundle;

import com.prirenix.app000005.common.guide.GuideLauncher;
import com.prirenix.app000005.common.guide.rules.FreshSignGuide;
import com.prirenix.app000005.common.guide.rules.GoodBookGuide;
import com.prirenix.app000005.common.guide.rules.OldUserGuide;
import com.prirenix.app000005.common.guide.rules.PrivacyNoticeGuide;
import com.prirenix.app000005.common.guide.rules.ReadScheduleGuide;
import com.prirenix.app000005.common.guide.rules.RedPackageGuide;
import com.prirenix.app000005.common.guide.rules.RequestAuthorizationGuide;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.uibase.BaseActivity;

import de.greenrobot.event.EventBus;

/**
 * The home page: runs the guide queue (the privacy notice first) and takes the schema that woke
 * the app.
 */
public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The queue receives the rules in argument order, so a new guide goes at the place in this
        // list where it should run.
        GuideLauncher.showGuideQueue(this, new PrivacyNoticeGuide(), new RequestAuthorizationGuide(),
                new OldUserGuide(), new FreshSignGuide(), new GoodBookGuide(), new ReadScheduleGuide(),
                new RedPackageGuide());
        // Sticky registration delivers the last PushMessageEvent already posted, so an event sent
        // while the page was still starting is not lost.
        EventBus.getDefault().registerSticky(this);
    }

    public void onEventMainThread(PushMessageEvent event) {
        // Removing the sticky copy stops a later registration, such as a recreated home page, from
        // routing the same schema again.
        EventBus.getDefault().removeStickyEvent(event);
        PushRouter.route(this, event.message);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
