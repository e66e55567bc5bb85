/*
 * Handles the reply to a personal-page request. On success it may store the returned user info in
 * the account singleton, then passes the data to the listener. On failure it runs the base failure
 * handling and then tells the listener. The person id given at construction decides whether the
 * profile is cached.
 */
package com.prirenix.app000005.personalcenter.model;

import android.text.TextUtils;

import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.personalcenter.bean.PersonalInfoObject;

public final class PersonalDataHandler extends platform.http.responsehandler.AmbJsonResponseHandler<PersonalInfoObject> {
    final java.lang.String personId;
    final com.prirenix.app000005.personalcenter.callbacklistener.OnGetPersonalListener listener;

    @java.lang.Override()
    public void success(com.prirenix.app000005.personalcenter.bean.PersonalInfoObject data) {
        if (data != null) {
            // Cache the profile only when no id was given or it belongs to the signed-in user
            if (!TextUtils.isEmpty(personId)) {
                // For example, personId "42" with signed-in id "42" caches the profile, while
                // personId "7" does not.
                if (personId.equals(AccountManager.getInstance().getUserId())) {
                    AccountManager.getInstance().setUserInfo(data.userInfo);
                }
            } else {
                AccountManager.getInstance().setUserInfo(data.userInfo);
            }
        }
        // The listener gets the data even when it is null, and in that case nothing is cached.
        listener.onSuccess(data);
    }

    @java.lang.Override()
    protected void failed(platform.http.result.FailedResult r) {
        // Base failure handling runs before the listener hears of the failure.
        super.failed(r);
        listener.onFailed();
    }

    PersonalDataHandler(java.lang.String personId, com.prirenix.app000005.personalcenter.callbacklistener.OnGetPersonalListener listener) {
        super();
        this.personId = personId;
        this.listener = listener;
    }
}
