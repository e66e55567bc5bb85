/*
 * Offers the new-user sign-in welfare screen while the config has welfare info and the config sync
 * time is newer than the last stored welfare time. A logged-out user reads the key ending in -1,
 * and a logged-in user reads the key ending in their uid. With sync time 500 and a stored 300 it
 * shows. With a stored 500 it does not. This code only reads the stored time.
 */
package com.prirenix.app000005.common.guide.rules;

import com.prirenix.app000005.active.FreshSignActivity;
import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.common.AppConfigManager;
import com.prirenix.app000005.common.guide.GuideItem;
import com.landevan.duihuaedit.common.utils.Prefs;

public class FreshSignGuide extends GuideItem {

    public FreshSignGuide() {
        super(FreshSignActivity.class);
    }

    @Override
    public GuideAction getAction() {
        return GuideAction.NEXT;
    }

    @Override
    public boolean shouldShow() {
        if (AppConfigManager.getInstance().getConfigData() == null) {
            return false;
        }
        if (AppConfigManager.getInstance().getConfigData().signNewwelfareInfo == null) {
            return false;
        }

        long signNewTime = 0;
        if (!AccountManager.getInstance().isLoggedIn()) {
            signNewTime = Prefs.getLong("sign_new_welfare_time_-1", 0);
        } else {
            signNewTime = Prefs.getLong("sign_new_welfare_time_" + AccountManager.getInstance().getUid(), 0);
        }

        return AppConfigManager.getInstance().getSyncTime() > signNewTime;
    }



}
