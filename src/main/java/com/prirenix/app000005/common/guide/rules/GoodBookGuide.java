/*
 * Shows the good-book screen when either the pop config has a schema or the menu config has a
 * link, and that source's preference flag is unset. The static enabled switch turns off both
 * checks.
 */
package com.prirenix.app000005.common.guide.rules;

import android.text.TextUtils;

import com.prirenix.app000005.active.GoodBookActivity;
import com.prirenix.app000005.common.AppConfigManager;
import com.prirenix.app000005.common.config.AppConfig;
import com.prirenix.app000005.common.guide.GuideItem;
import com.landevan.duihuaedit.common.utils.Prefs;

public class GoodBookGuide extends GuideItem {
    public static boolean enabled = true;

    public GoodBookGuide() {
        super(GoodBookActivity.class);
    }

    @Override
    public GuideAction getAction() {
        return GuideAction.NEXT;
    }

    @Override
    public boolean shouldShow() {
        AppConfig.PopInfo goodBookPopInfo = AppConfigManager.getInstance().getPopInfo();
        AppConfig.IndexPopInfo goodBookMenuConfigIndex = AppConfigManager.getInstance().getMenuConfig();

        boolean popShow = false;
        // The flag key is the activity's simple name. This class never sets it.
        if (enabled && goodBookPopInfo != null && !TextUtils.isEmpty(goodBookPopInfo.schema) && !Prefs.getBoolean(activityClass.getSimpleName(), false)) {
            popShow = true;
        }

        boolean menuShow = false;
        // createTime is part of the key, so a menu config with a new createTime shows the screen
        // again.
        if (enabled && goodBookMenuConfigIndex != null && !TextUtils.isEmpty(goodBookMenuConfigIndex.link) && !Prefs.getBoolean(activityClass.getSimpleName() + goodBookMenuConfigIndex.createTime, false)) {
            menuShow = true;
        }

        return popShow || menuShow;
    }


}
