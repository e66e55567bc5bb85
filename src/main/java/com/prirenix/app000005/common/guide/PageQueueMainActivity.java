/*
 * Runs a queue of guide steps one after another. Each step is started for result, with its action
 * code as the request code, and onActivityResult uses that code to go on to the next step (NEXT)
 * or to stop (BREAK). Steps whose show check fails are skipped, so only pending guides appear. The
 * current index is saved across recreation. QueueFinishedEvent is posted only when the index runs
 * past the last item. A MainPageEvent closes the queue.
 */
package com.prirenix.app000005.common.guide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.prirenix.app000005.active.model.MainPageEvent;
import com.prirenix.app000005.common.config.QueueFinishedEvent;
import com.prirenix.app000005.common.utils.DeviceInfo;
import com.prirenix.app000005.common.utils.IntentUtils;
import com.landevan.duihuaedit.common.utils.Prefs;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class PageQueueMainActivity extends Activity {

    /**
     * Stays null when the extra is missing or is not an array. onCreate then finishes.
     */
    Object[] queueItems;
    /**
     * Starts at -1 so that the first showNextGuide moves to item 0.
     */
    int currentIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        try {
            // A missing extras bundle throws here, and the catch leaves queueItems null.
            queueItems = (Object[]) getIntent().getExtras().getSerializable("queueItems");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (savedInstanceState != null) {
            // Recreated while a step is on top: its result goes on from the saved index.
            currentIndex = savedInstanceState.getInt("currentIndex", -1);
        } else if (queueItems != null) {
            showNextGuide();
        } else {
            finish();
        }

        // Registers even when finish was just called. onDestroy always unregisters.
        EventBus.getDefault().register(this);
    }

    protected void setupStatusBar() {
        // 透明状态栏，内容延伸到状态栏下方
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            new View(this).setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Moves one step and launches it. Steps that are not shown recurse straight to the next index.
     * For example, with items [hidden, shown], index 0 is skipped and index 1 is launched.
     */
    private void showNextGuide() {
        currentIndex++;

        if (currentIndex < queueItems.length) {
            GuideStep currentStep = null;
            try {
                // A non-GuideStep element fails the cast and stays null, so the queue finishes
                // without QueueFinishedEvent.
                currentStep = (GuideStep) queueItems[currentIndex];
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (currentStep != null && currentStep instanceof GuideItem) {
                GuideItem stepItem = (GuideItem) currentStep;
                if (stepItem.shouldShow()) {
                    IntentUtils.startActivityForResult(this, stepItem.activityClass, stepItem.getAction().code);
                } else {
                    showNextGuide();
                }
            } else if (currentStep != null && currentStep instanceof LayoutGuideItem) {
                // The key is the version name plus "_" plus the bare id, so layout 7 gives "_7".
                // GuideLauncher would store "_[7]" for the same layout, so the two do not share
                // flags.
                String key = DeviceInfo.getVersionName() + "_" + ((LayoutGuideItem) currentStep).layoutId;
                if (!Prefs.getBoolean(key, false)) {
                    Bundle bundle = new Bundle();
                    ArrayList<Integer> layoutIds = new ArrayList<>();
                    layoutIds.add(((LayoutGuideItem) currentStep).layoutId);
                    bundle.putIntegerArrayList("guideLayoutIDs", layoutIds);
                    IntentUtils.startActivityForResult(this, InnerGuideActivity.class, bundle, ((LayoutGuideItem) currentStep).getAction().code);
                    // Marked as shown once launched, whatever result the guide returns.
                    Prefs.putBoolean(key, true);
                } else {
                    showNextGuide();
                }
            } else {
                // Neither step type: the queue stops quietly, with no finished event.
                finish();
            }

        } else {
            finish();
            EventBus.getDefault().post(new QueueFinishedEvent());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onCreate, so a result arriving after recreation continues from the right
        // step.
        outState.putInt("currentIndex", currentIndex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 请求码即上一步引导的后续动作
        if (requestCode == GuideStep.GuideAction.NEXT.code) {
            // resultCode and data are ignored. Only the request code decides, and a BREAK ends the
            // queue without QueueFinishedEvent.
            showNextGuide();
        } else if (requestCode == GuideStep.GuideAction.BREAK.code) {
            finish();
        }
    }

    public void onEventMainThread(MainPageEvent event) {
        // Skips a second finish when the activity is already closing.
        if (isFinishing()) {
            return;
        }

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
