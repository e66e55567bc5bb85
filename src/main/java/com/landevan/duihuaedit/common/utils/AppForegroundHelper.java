/*
 * Tracks whether the app is in the foreground by listening to activity lifecycle callbacks and
 * asking ActivityManager which package is on top. addForegroundListener registers callbacks that
 * flip one static flag. An activity start while the flag is false reports a return to the
 * foreground. An activity stop reports a move to the background only when isAppOnForeground no
 * longer finds this package on top. isAppOnForeground picks one of two lookups by API level, and
 * getProcessNameByPid is a separate pid-to-name search over the running-process list; because the
 * flag is static, every registration shares it.
 */
package com.landevan.duihuaedit.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.List;

public class AppForegroundHelper {
    /**
     * Starts true, so the first activity start after launch reports nothing; onForeground fires
     * only for a start that follows a reported move to the background.
     */
    private static boolean isForeground = true;


    /**
     * 注册前后台切换监听器
     */
    public static void addForegroundListener(final Application application, final ForegroundListener listener){

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Starts while the flag is already true, such as moving between the app's own
                // activities, change nothing.
                if(!isForeground){
                    Log.d("AppState","start: to foreground");
                    isForeground = true;
                    if(listener != null){
                        listener.onForeground(activity);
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
                // Checked on each stop because a stop alone does not mean the app left: when one
                // of its activities opens another, the first one stops while this package is still
                // on top.
                boolean appInForeground = isAppOnForeground(application);
                if(isForeground && !appInForeground) {
                    isForeground = false;
                    if(listener != null){
                        listener.onBackground(activity);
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
     * 判断本应用是否处于前台
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            //android 5.0及以上使用getRunningAppProcesses
            packageName = getForegroundProcessName(activityManager);
        }else {
            //android 5.0以下版本使用getRunningTasks
            packageName = getTopActivityPackage(activityManager);
        }
        // On newer systems this compares against a process name, so only a foreground process
        // named after the package, as the default process is, counts. An empty result from the
        // lookup gives false.
        return context.getPackageName().equals(packageName);
    }

    public static String getTopActivityPackage(ActivityManager activityManager){
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        // Assumes at least one task is returned; an empty list makes get(0) throw.
        ActivityManager.RunningTaskInfo runningTaskInfo = tasks.get(0);
        String packageName = runningTaskInfo.topActivity.getPackageName();
        return packageName;
    }


    /**
     * 获取前台进程名,找不到时返回空字符串
     */
    public static String getForegroundProcessName(ActivityManager activityManager){
        String processName = "";
        Field processStateField = null;
        try {
            // Looked up once before the loop; if the lookup fails the field stays null, no process
            // can match and the result stays empty.
            processStateField = ActivityManager.RunningAppProcessInfo.class
                    .getDeclaredField("processState");
        } catch (Exception e) {
        }

        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) return processName;

        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only processes reported as foreground with importanceReasonCode 0 go on to the
            // reflective state check.
            if (process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    || process.importanceReasonCode != 0) {
                continue;
            }
            Integer processState = null;
            if (processStateField != null) {
                try {
                    //processState是隐藏字段,通过反射获取
                     processState = processStateField.getInt(process);
                } catch (Exception e) {
                    processState = null;
                }
            }
            if(processState != null && processState == 2){ //PROCESS_STATE_TOP = 2
                processName = process.processName;
                break;
            }

        }
        return processName;
    }




    /**
     * 根据pid获取进程名,找不到时返回null
     */
    public static String getProcessNameByPid(Context context, int pid) {
        // Null for a null or empty list or for a pid with no entry; the first matching entry ends
        // the scan.
        String processName = null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if(processes == null || processes.isEmpty()) return processName;

        for (ActivityManager.RunningAppProcessInfo process: processes) {

            if (process.pid == pid) {
                processName =  process.processName;
                break;
            }
        }
        return processName;
    }




    public interface ForegroundListener{
        void onForeground(Activity activity);

        void onBackground(Activity activity);
    }


}
