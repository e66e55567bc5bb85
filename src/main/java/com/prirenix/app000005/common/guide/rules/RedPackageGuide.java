/*
 * Shows the red package screen once, when its flag is unset and the config has a non-empty app
 * name, then ends the queue.
 */
package com.prirenix.app000005.common.guide.rules;

import android.text.TextUtils;

import com.prirenix.app000005.active.RedPackageActivity;
import com.prirenix.app000005.common.AppConfigManager;
import com.prirenix.app000005.common.guide.GuideItem;
import com.landevan.duihuaedit.common.utils.Prefs;

public class RedPackageGuide extends GuideItem {

    public RedPackageGuide() {
        super(RedPackageActivity.class);
    }

    @Override
    public GuideAction getAction() {
        return GuideAction.BREAK;
    }

    @Override
    public boolean shouldShow() {
        if (!Prefs.getBoolean("RedPackageActivity", false) && !TextUtils.isEmpty(AppConfigManager.getInstance().getAppName())) {
            // Set at check time, before the screen opens, so the check returns true at most once
            // while the preference is kept.
            Prefs.putBoolean("RedPackageActivity", true);
            return true;
        }
        return false;
    }


}
