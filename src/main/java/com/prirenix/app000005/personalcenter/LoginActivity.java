/*
 * Shows one button. A tap posts to the login path with no body. On success it stores the returned
 * uid and token, tells subscribers through EventBus, and closes with RESULT_OK so the screen that
 * opened it can go on. A failure only shows a toast and leaves the screen open, so the user can
 * try again.
 */
package com.prirenix.app000005.personalcenter;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.prirenix.app000005.R;
import com.prirenix.app000005.account.AccountManager;
import com.prirenix.app000005.account.event.LoginSuccessEvent;
import com.prirenix.app000005.common.api.ApiRequest;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.common.utils.ToastUtils;

import de.greenrobot.event.EventBus;
import platform.http.callback.HttpCallback;
import platform.http.error.HttpError;

/**
 * Sign-in stand-in: the sign-in services can't be had here, so one button signs in the server's
 * demo user.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ApiRequest("/user/login").post(null, new HttpCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // The account is stored before the event is posted, so subscribers that
                        // read the account see the new user.
                        AccountManager.getInstance().signIn(data.getString("uid"), data.getString("token"));
                        EventBus.getDefault().post(new LoginSuccessEvent());
                        // The result is set before finish so that the opening activity receives
                        // RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onFailure(HttpError error) {
                        ToastUtils.showToast(R.string.login_failed);
                    }
                });
            }
        });
    }
}
