/*
 * Opens one-time guide screens and starts guide queues. The two layout launchers build a
 * preference key from the app version name and the layout ids, and start the guide activity only
 * when that key is not yet set. They set the key right after the start, so a guide counts as shown
 * even if the user leaves it at once. showGuideQueue hands an array of GuideItem steps to
 * PageQueueMainActivity.
 */
package com.prirenix.app000005.common.guide;

import android.app.Activity;
import android.os.Bundle;

import com.prirenix.app000005.active.model.MainPageEvent;
import com.prirenix.app000005.common.utils.DeviceInfo;
import com.prirenix.app000005.common.utils.IntentUtils;
import com.landevan.duihuaedit.common.utils.Prefs;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;

public class GuideLauncher {
    public static void showGuide(Activity context, int... ids) {
        // Arrays.toString keeps order and format, so ids 3 and 5 give the suffix "_[3, 5]" while 5
        // and 3 give "_[5, 3]". A new version name makes every guide show again.
        String key = DeviceInfo.getVersionName() + "_" + Arrays.toString(ids);
        if (!Prefs.getBoolean(key, false)) {
            ArrayList<Integer> layoutIds = new ArrayList<>();
            for (int layoutID : ids) {
                layoutIds.add(layoutID);
            }

            Bundle bundle = new Bundle();
            bundle.putIntegerArrayList("guideLayoutIDs", layoutIds);
            IntentUtils.startActivity(context, InnerGuideActivity.class, bundle);
            Prefs.putBoolean(key, true);
        }
    }

    public static void showLandscapeGuide(Activity context, int... ids) {
        String key = DeviceInfo.getVersionName() + "_" + Arrays.toString(ids);
        if (!Prefs.getBoolean(key, false)) {
            ArrayList<Integer> layoutIds = new ArrayList<>();
            for (int layoutID : ids) {
                layoutIds.add(layoutID);
            }

            Bundle bundle = new Bundle();
            bundle.putIntegerArrayList("guideLayoutIDs", layoutIds);
            IntentUtils.startActivity(context, InnerGuideLandscapeActivity.class, bundle);
            Prefs.putBoolean(key, true);
        }
    }

    public static void showGuideQueue(Activity context, GuideItem... items) {
        // PageQueueMainActivity finishes on MainPageEvent, so a queue screen that is already
        // registered closes before this one starts.
        EventBus.getDefault().post(new MainPageEvent());

        Bundle bundle = new Bundle();
        bundle.putSerializable("queueItems", items);
        IntentUtils.startActivity(context, PageQueueMainActivity.class, bundle);
    }

    /**
     * The ids must come in the same order as in the show call, or the key will not match.
     */
    public static boolean hasShownGuide(int... ids) {
        String key = DeviceInfo.getVersionName() + "_" + Arrays.toString(ids);
        return Prefs.getBoolean(key, false);
    }


}
