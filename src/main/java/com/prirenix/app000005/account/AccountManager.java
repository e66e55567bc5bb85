package com.prirenix.app000005.account;

import android.text.TextUtils;

import com.landevan.duihuaedit.common.utils.Prefs;

/**
 * The signed-in user: uid (the user's id) and token (the session), kept across launches.
 */
public class AccountManager {
    private static final AccountManager instance = new AccountManager();

    public static AccountManager getInstance() {
        return instance;
    }

    public void signIn(String uid, String token) {
        Prefs.putString("uid", uid);
        Prefs.putString("token", token);
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    public String getUid() {
        return Prefs.getString2("uid", "");
    }

    public String getUserId() {
        return getUid();
    }

    public String getToken() {
        return Prefs.getString2("token", "");
    }
}
