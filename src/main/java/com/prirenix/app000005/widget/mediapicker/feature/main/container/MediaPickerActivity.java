/*
 * Hosts the media picker screen. It checks storage permission, reads a MediaPickerConfig from its
 * launch intent, shows a MediaPickerFragment built from that config and lays a loading fragment
 * over the same container. Child fragments report back through two callbacks: onFragmentReady
 * hides the loading fragment when asked, and onMediaPicked returns the chosen items to the caller
 * as the activity result and closes. The lifecycle overrides bracket the platform calls with NBS
 * tracing calls.
 */
package com.prirenix.app000005.widget.mediapicker.feature.main.container;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.prirenix.app000005.R;
import com.prirenix.app000005.common.utils.PermissionUtils;
import com.prirenix.app000005.widget.mediapicker.api.MediaPickerCallback;
import com.prirenix.app000005.widget.mediapicker.util.FragmentSwitcher;
import com.prirenix.app000005.widget.mediapicker.data.bean.MediaInfo;
import com.prirenix.app000005.widget.mediapicker.data.config.MediaPickerConfig;
import com.prirenix.app000005.widget.mediapicker.feature.main.detail.DetailPage;
import com.prirenix.app000005.widget.mediapicker.feature.main.detail.MediaPickerFragment;
import com.prirenix.app000005.widget.mediapicker.ui.activity.BaseMediaPickerActivity;
import com.prirenix.app000005.widget.mediapicker.ui.fragment.BasePresenterFragment;

import java.util.ArrayList;

public class MediaPickerActivity extends BaseMediaPickerActivity
        implements MediaPickerCallback,
        BasePresenterFragment.FragmentCallback {

    /**
     * Checked in onCreate through PermissionUtils.hasPermissions; if they are not held, the
     * activity closes before it reads its config.
     */
    public static final String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Set once a picker fragment has been shown, so showPickerFragment does not add a second one.
     */
    private DetailPage detailPage;

    private MediaPickerConfig config;

    /**
     * Kept so it can be hidden later; it is set to null after onFragmentReady hides it and again
     * in onDestroy.
     */
    private MediaPickerLoadingFragment loadingFragment;

    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        initStatusBar();
        setContentView(R.layout.mp_layout_frame);

        // The early return skips config and fragment setup, but the tracing end call is still made
        // so the start on entry has its matching end.
        if (!PermissionUtils.hasPermissions(this, storagePermissions)) {
            //没有存储权限，直接返回
            finishWithAnimation();

            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        //获取信息，并显示对应框架
        if (getIntent() != null) {
            // Null if the caller put no config under this key; it is passed to the fragment
            // unchanged.
            config = getIntent().getParcelableExtra("EXTRA_media_picker_config");
            showPickerFragment(config);
        }

        // After recreation the FragmentManager restores the loading fragment itself, so it is
        // looked up by tag instead of being added again, which would stack a second copy.
        if (savedInstanceState != null) {
            //Activity 重建后
            loadingFragment = (MediaPickerLoadingFragment) getSupportFragmentManager().findFragmentByTag(MediaPickerLoadingFragment.class.getSimpleName());
        } else {
            //启动显示
            loadingFragment = new MediaPickerLoadingFragment();
            // Committed after the picker fragment's replace, so it sits above that fragment in the
            // same container until it is hidden.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_mp_frame_layout_container, loadingFragment, MediaPickerLoadingFragment.class.getSimpleName()).commit();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Null when permission was missing or the intent carried no config.
     */
    public MediaPickerConfig getConfig() {
        return config;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        detailPage = null;
        // loadingFragment is already null here if onFragmentReady hid it earlier.
        FragmentSwitcher.hideFragments(getSupportFragmentManager(), android.R.anim.slide_in_left, android.R.anim.slide_out_right, loadingFragment);
        loadingFragment = null;
    }

    protected void initStatusBar() {
        // Lets the content draw beneath the status bar while keeping the layout insets stable.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        //5.0 以上透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor only takes effect when the window draws the system bar
            // backgrounds, so the flag is added first.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    //展示选择框架
    private void showPickerFragment(MediaPickerConfig mediaConfig) {
        // The fragment is built only when none is shown yet; replace removes whatever else is
        // already in the container.
        if (detailPage == null) {
            //采用默认的显示，根据配置展示
            MediaPickerFragment f = MediaPickerFragment.newInstance(mediaConfig);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_mp_frame_layout_container, f).commit();
            detailPage = f;
        }
    }


    /**
     * 默认结束显示
     */
    @Override
    public void onMediaPicked(ArrayList<MediaInfo> media) {
        // A null list leaves the activity open with no result. Otherwise the list is put on the
        // launching intent itself, and that intent is returned as the RESULT_OK data.
        if (media != null && getIntent() != null) {
            getIntent().putParcelableArrayListExtra("EXTRA_picked_media_list", media);
            setResult(Activity.RESULT_OK, getIntent());
            finishWithAnimation();//默认结束展示
        }
    }

    /**
     * 表示加载完毕，隐藏Loading Fragment
     */
    @Override
    public void onFragmentReady(Fragment fragment, Bundle bundle) {
        // Fragments signal readiness through the bundle; a null bundle is ignored and the loading
        // fragment stays in place.
        if (bundle == null)
            return;

        // A missing key reads as false, so only an explicit true hides the loading view.
        if (bundle.getBoolean("EXTRA_hide_loading")) {
            hideFragments(loadingFragment);
            loadingFragment = null;
        }
    }

    public void finishWithAnimation() {
        finish();
        // Called right after finish so the slide animations replace the default exit transition.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    private void hideFragments(Fragment... fragments) {
        // Uses fade animations, unlike the slide pair passed in onDestroy.
        FragmentSwitcher.hideFragments(getSupportFragmentManager(), android.R.anim.fade_in, android.R.anim.fade_out, fragments);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // This override and the lifecycle ones below report the event to the tracing engine around
        // the super call and leave the platform behaviour unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
