/*
 * Tracks whether the app is in the foreground through activity lifecycle callbacks and reports
 * each change to a ForegroundCallback. One static flag is shared by every registration. An
 * activity start sets it to foreground. An activity stop asks the system, through
 * isAppInForeground, whether the app's package still owns the front process or task before setting
 * it to background. isAppInForeground uses getForegroundProcessName above KITKAT_WATCH and
 * getTopPackageName otherwise, while getProcessName is a separate lookup by pid.
 */
package com.prirenix.app000005.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.List;

public class ForegroundDetector {
    /**
     * 应用当前是否处于前台
     */
    private static boolean isForeground = true;
    private static final String TAG = "Robin";

    /**
     * 为application注册前后台状态变更回调
     */
    public static void registerForegroundCallback(
            final Application application,
            final ForegroundCallback callback) {
        // Each call registers another listener, but all of them share isForeground, so only the
        // first listener to see a change fires its callback.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The flag starts true, so the first start after launch fires no onForeground;
                // only a return after a detected background does.
                if (!isForeground) {
                    Log.d(TAG, "start: to foreground");
                    isForeground = true;
                    if (callback != null) {
                        callback.onForeground(activity);
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Each stop queries the system state, and onBackground fires only on a change from
                // true to false, so repeated stops while in the background report nothing.
                boolean isForegroundTemp = isAppInForeground(application);
                if (isForeground && !isForegroundTemp) {
                    isForeground = false;
                    if (callback != null) {
                        callback.onBackground(activity);
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Both methods receive the activity whose start or stop caused the change.
     */
    public static interface ForegroundCallback {
        public void onForeground(Activity activity);

        public void onBackground(Activity activity);
    }

    /**
     * 判断当前应用程序处于前台还是后台
     */
    public static boolean isAppInForeground(Context context) {
        // The app counts as foreground only when the returned name equals this context's package
        // name; the empty string from getForegroundProcessName gives false.
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        String foregroundApp = (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) ?
                getForegroundProcessName(activityManager) : getTopPackageName(activityManager);
        if (context.getPackageName().equals(foregroundApp)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取栈顶的package
     */
    public static String getTopPackageName(ActivityManager activityManager) {
        // The list must hold at least one task, since get(0) on an empty list throws
        // IndexOutOfBoundsException.
        String packageName = activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
        return packageName;
    }

    /**
     * 通过反射读取processState, 返回处于最前台的进程名, 找不到时返回""
     */
    public static String getForegroundProcessName(ActivityManager activityManager) {
        Field processStateField = null;
        // Local constant compared with the value read from the reflected processState field.
        int START_TASK_TO_FRONT = 2;
        String pName = "";
        try {
            // If this lookup fails, processStateField stays null, the getInt below throws
            // NullPointerException, its catch swallows it, state stays null and no process
            // matches, so "" is returned.
            processStateField = ActivityManager.RunningAppProcessInfo.class
                    .getDeclaredField("processState");
        } catch (Exception e) {

        }
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // A process qualifies only when its importance is IMPORTANCE_FOREGROUND, its
                // importanceReasonCode is 0 and its processState equals START_TASK_TO_FRONT; the
                // first one that qualifies wins.
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    if (process.importanceReasonCode == 0) {
                        Integer state = null;
                        try {
                            state = processStateField.getInt(process);

                        } catch (Exception e) {

                        }
                        if (state != null && state == START_TASK_TO_FRONT) {
                            pName = process.processName;
                            break;
                        }
                    }
                }
            }
        }
        return pName;
    }

    public static String getProcessName(Context context, int pid) {
        // Returns the name of the running process with this pid, or null when the list is null or
        // empty or no process has that pid.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
        if (l != null && !l.isEmpty()) {
            for (ActivityManager.RunningAppProcessInfo i : l) {
                if (i.pid == pid)
                    return i.processName;
            }
        }
        return null;
    }
}
