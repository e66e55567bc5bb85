/*
 * Shows the reading schedule screen when the static schedule info has a name and a url, and the
 * activity's flag is unset.
 */
package com.prirenix.app000005.common.guide.rules;

import android.text.TextUtils;

import com.prirenix.app000005.active.ReadScheduleActivity;
import com.prirenix.app000005.common.guide.GuideItem;
import com.landevan.duihuaedit.common.utils.Prefs;
import com.prirenix.app000005.personalcenter.bean.UserProfile;

public class ReadScheduleGuide extends GuideItem {

    /**
     * Set from outside. While it is null the guide is hidden.
     */
    public static UserProfile.UserProfileInfo scheduleInfo;

    public ReadScheduleGuide() {
        super(ReadScheduleActivity.class);
    }

    @Override
    public GuideAction getAction() {
        return GuideAction.NEXT;
    }

    @Override
    public boolean shouldShow() {

        // The flag key is the activity's simple name, and it is only read here.
        return scheduleInfo != null && !TextUtils.isEmpty(scheduleInfo.name) && !TextUtils.isEmpty(scheduleInfo.url) && !Prefs.getBoolean(activityClass.getSimpleName(), false);
    }


}
