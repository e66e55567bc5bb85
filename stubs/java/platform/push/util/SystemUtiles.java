// Stand-in for the maker's push library's SystemUtiles (platform.push.util), which can't be had:
// tells from Build.MANUFACTURER which phone maker's system, and so which maker's push, the device
// has.
package platform.push.util;

import android.os.Build;

public class SystemUtiles {
    public static boolean isMIUI() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isEMUI() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isFLYME() {
        return "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
