// Stand-in for the share SDKs (WeChat, QQ) behind the app's share helper, which can't be had
// here: a share goes to the log and is reported as done (ShareResult.SUCCESS on the EventBus).
package com.prirenix.app000005.common.share;

import android.app.Activity;
import android.util.Log;

import de.greenrobot.event.EventBus;

/**
 * Each public method turns its arguments into one log line and hands it to report.
 */
public class ShareHelper {
    private static final ShareHelper instance = new ShareHelper();

    public static ShareHelper getInstance() {
        return instance;
    }

    public void shareImageUrlDefault(Activity activity, String imageUrl) {
        report("image " + imageUrl);
    }

    /**
     * Null arguments appear as "null" in the line, through string concatenation.
     */
    public void shareMiniProgramOrDefault(Activity activity, String title, String content, String url, String icon, String userName, String path) {
        report("page " + title + " | " + content + " | " + url + " | " + icon + " | " + userName + " | " + path);
    }

    public void shareDefault(Activity activity, String icon, String title, String content, String url) {
        report("page " + title + " | " + content + " | " + url + " | " + icon);
    }

    private void report(String what) {
        Log.i("ShareHelper", "share " + what);
        // The post happens on the calling thread before the share method returns, so a subscriber
        // that runs on the posting thread sees SUCCESS before the caller's next line.
        EventBus.getDefault().post(ShareResult.SUCCESS);
    }
}
