/*
 * Routes a schema string to a screen. route parses it with ParsedUrl and sends http and https
 * urls, as the full string, to WebshellActivity. It handles the landevan hosts login and charge
 * itself and passes every other landevan host to JumpDispatcher. Any other scheme opens nothing.
 */
package com.prirenix.app000005.common.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.landevan.duihuaedit.common.utils.ParsedUrl;
import com.landevan.duihuaedit.common.utils.jump.JumpDispatcher;
import com.prirenix.app000005.WebshellActivity;
import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.personalcenter.LoginActivity;

/**
 * Opens a schema: an http(s) url in the web shell, {@code landevan://HOST?...} on the screen its
 * host names. route, open, openSchema and handleSchema are the names its callers give this one
 * job; a null or empty schema does nothing.
 */
public final class PushRouter {

    private PushRouter() {
    }

    public static void route(Context context, String schema) {
        if (TextUtils.isEmpty(schema)) {
            return;
        }
        ParsedUrl url = ParsedUrl.parse(schema);
        // An unparsable schema stops here, and the caller gets no feedback.
        if (url == null) {
            return;
        }
        String scheme = url.getScheme().toLowerCase();
        if (scheme.equals("http") || scheme.equals("https")) {
            start(context, WebshellActivity.createIntent(context, schema));
            return;
        }
        if (!"landevan".equals(scheme)) {
            return;
        }
        if ("login".equals(url.getHost())) {
            start(context, new Intent(context, LoginActivity.class));
        } else if ("charge".equals(url.getHost())) {
            // charge goes through AccountManager rather than an intent of its own, so start's task
            // flag is not applied here.
            AccountManager.getInstance().openWebshell(context);
        } else {
            // The dispatcher gets the parsed url, not the raw string.
            JumpDispatcher.dispatch(context, url);
        }
    }

    /**
     * Same as route, as are openSchema and handleSchema.
     */
    public static void open(Context context, String schema) {
        route(context, schema);
    }

    public static void openSchema(Context context, String schema) {
        route(context, schema);
    }

    public static void handleSchema(Context context, String schema) {
        route(context, schema);
    }

    private static void start(Context context, Intent intent) {
        // A context that is not an activity, such as the application or a service, needs
        // FLAG_ACTIVITY_NEW_TASK to start a screen; an activity starts it in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
