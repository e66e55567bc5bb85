/*
 * Thin wrappers that build an explicit or given Intent and start it from an Activity or Context,
 * with optional extras, flags or a request code, plus helpers that view a url and compose an
 * email. Every method starts the activity at once, and failures such as ActivityNotFoundException
 * propagate to the caller.
 */
package com.prirenix.app000005.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class IntentUtils {
    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, Class<?> clazz) {
        Intent intent = new Intent(activity, clazz);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, Class<?> clazz, Bundle data) {
        Intent intent = new Intent(activity, clazz);
        intent.putExtras(data);
        activity.startActivity(intent);
    }

    /**
     * The requestCode comes back in the calling activity's onActivityResult.
     */
    public static void startActivityForResult(Activity activity, Class<?> clazz, int requestCode) {
        Intent intent = new Intent(activity, clazz);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Activity activity, Class<?> clazz, Bundle data, int requestCode) {
        Intent intent = new Intent(activity, clazz);
        intent.putExtras(data);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * setFlags replaces any flags already on the intent; when context is not an Activity, the
     * flags need FLAG_ACTIVITY_NEW_TASK or Android may reject the start.
     */
    public static void startActivityWithFlags(Context context, Class<?> clazz, Bundle data, int flags) {
        Intent intent = new Intent(context, clazz);
        intent.putExtras(data);
        intent.setFlags(flags);
        context.startActivity(intent);
    }

    public static void openUrl(Context context, String url) {
        // Whatever app handles ACTION_VIEW for the url's scheme opens it; with no such app
        // startActivity throws ActivityNotFoundException.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(i);
    }

    public static void sendEmail(Context context, String email, String subject, String content) {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        // The address is added after "mailto:" without encoding; ACTION_SENDTO with a mailto uri
        // offers only apps that handle mail.
        sendIntent.setData(Uri.parse("mailto:" + email));
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, content);
        context.startActivity(sendIntent);
    }
}
