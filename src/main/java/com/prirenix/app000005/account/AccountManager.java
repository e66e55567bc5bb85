/*
 * Keeps the signed-in account as two Prefs strings and reads them again on every call, so the
 * object caches nothing. It also opens the web shell on the config's h5 address with query
 * parameters, and opens the sign-in page, adding the new-task flag where needed.
 */
package com.prirenix.app000005.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import com.landevan.duihuaedit.common.utils.Prefs;
import com.prirenix.app000005.WebshellActivity;
import com.prirenix.app000005.common.AppConfigManager;
import com.prirenix.app000005.common.config.AppConfig;
import com.prirenix.app000005.common.utils.UrlBuilder;
import com.prirenix.app000005.personalcenter.LoginActivity;

/**
 * The signed-in user: uid (the user's id) and token (the session), kept across launches.
 */
public class AccountManager {
    /**
     * Eager singleton: a single instance, created when the class loads.
     */
    private static final AccountManager instance = new AccountManager();

    public static AccountManager getInstance() {
        return instance;
    }

    /**
     * Writes both keys; isLoggedIn becomes true as soon as the stored token is non-empty.
     */
    public void signIn(String uid, String token) {
        Prefs.putString("uid", uid);
        Prefs.putString("token", token);
    }

    /**
     * Only the token decides: an empty or missing token means signed out, even when a uid is
     * stored.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    public String getUid() {
        return Prefs.getString("uid", "");
    }

    /**
     * Returns the same value as getUid; CommonParams sends it as userid.
     */
    public String getUserId() {
        return getUid();
    }

    public String getToken() {
        return Prefs.getString("token", "");
    }

    /**
     * Opens the web shell on the config's h5 website (the recharge page), with the given query
     * parameters.
     */
    public void openWebshell(Context context, Pair<String, String>... params) {
        AppConfig config = AppConfigManager.getInstance().getConfigData();
        // With no config yet, an empty string is passed to UrlBuilder as the base, ahead of the
        // parameters.
        String url = config == null ? "" : config.h5Website;
        Intent intent = WebshellActivity.createIntent(context, UrlBuilder.appendParams(url, params));
        // Starting an activity from a non-Activity context, such as the Application, needs
        // FLAG_ACTIVITY_NEW_TASK; an Activity context starts it in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Kept for the pages that may change the user (a web page's recharge). This account holds only
     * uid and token, which no page changes, so there is nothing to fetch again.
     */
    public void refreshUserInfoIfNeeded() {
    }

    /** Opens the sign-in page. */
    public void startLoginActivity(Context context) {
        // The flag is added every time, so any context works, an Activity included.
        context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
