/*
 * Registers each popup with the default EventBus in onCreate and unregisters it in onDestroy, so
 * its subscriptions last as long as the screen.
 */
package com.prirenix.app000005.active;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.prirenix.app000005.common.uibase.BaseActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * Base of the popup screens: while one is open, its onEvent handlers get the events they wait
 * for.
 */
public class PopupBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // EventBus throws EventBusException for a subscriber class that has no onEvent
            // methods; that case is caught here.
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // A popup without event handlers waits for no event.
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
