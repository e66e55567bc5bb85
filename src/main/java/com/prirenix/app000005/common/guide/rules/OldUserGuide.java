/*
 * Offers the old-user benefits screen only to a logged-out user who has not been flagged, and only
 * if the config shows update benefits.
 */
package com.prirenix.app000005.common.guide.rules;

import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.active.OldUserGuideActivity;
import com.prirenix.app000005.common.AppConfigManager;
import com.prirenix.app000005.common.guide.GuideItem;
import com.landevan.duihuaedit.common.utils.Prefs;

public class OldUserGuide extends GuideItem {

    public OldUserGuide() {
        super(OldUserGuideActivity.class);
    }

    @Override
    public GuideAction getAction() {
        return GuideAction.NEXT;
    }

    @Override
    public boolean shouldShow() {
        // 用户未登录并且该引导页未显示过
        if (!AccountManager.getInstance().isLoggedIn() && !Prefs.getBoolean(activityClass.getSimpleName(), false)) {
            return AppConfigManager.getInstance().showsUpdateBenefits();
        }

        // Any other call sets the flag, so once a logged-in check happens the guide never shows
        // again, even after logout. A failed benefits check leaves the flag unset for the next
        // run.
        Prefs.putBoolean(activityClass.getSimpleName(), true);
        return false;
    }


}
