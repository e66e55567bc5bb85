package com.prirenix.app000005;

import android.os.Bundle;

import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.uibase.BaseActivity;

import de.greenrobot.event.EventBus;

/**
 * The home page: takes the schema that woke the app.
 */
public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        EventBus.getDefault().registerSticky(this);
    }

    public void onEventMainThread(PushMessageEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        PushRouter.route(this, event.message);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
