/*
 * Lists the installed packages that count as user apps. For each one, the label, package name,
 * version name and version code are copied into a plain AppInfo holder. Filtering goes through
 * isUserApp on each package's ApplicationInfo.
 */
package com.prirenix.app000005.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.prirenix.app000005.Application;

import java.util.ArrayList;
import java.util.List;

public class InstalledApps {
    public static class AppInfo {
        public String label = "";
        public String packageName = "";
        public String versionName = "";
        public int versionCode = 0;
    }

    public static List<AppInfo> getInstalledApps() {
        List<AppInfo> apps = new ArrayList<>();

        Context context = Application.getInstance();
        final PackageManager pm = context.getPackageManager();

        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (PackageInfo packageInfo : packages) {
            if (isUserApp(packageInfo.applicationInfo)) {
                AppInfo app = new AppInfo();
                app.label = packageInfo.applicationInfo.loadLabel(pm).toString();
                app.packageName = packageInfo.packageName;
                app.versionName = packageInfo.versionName;
                app.versionCode = packageInfo.versionCode;

                apps.add(app);
            }
        }

        return apps;
    }

    public static boolean isUserApp(ApplicationInfo ai) {
        int mask = ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
        // A package counts as a user app when it isn't a system app, or when it is a system app
        // that has been updated; only a system app still on its factory version returns false.
        return (ai.flags & mask) != 0 || ((ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0);
    }
}
