/*
 * Shows a popup asking the user to log in before a paid chapter can play. The login button routes
 * to the login screen while the popup stays open. A LoginSuccessEvent sets RESULT_OK and closes
 * it, so the caller replays the chapter, and the dismiss button returns RESULT_CANCELED instead.
 */
package com.prirenix.app000005.audiobook;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prirenix.app000005.R;
import com.prirenix.app000005.account.event.LoginSuccessEvent;
import com.prirenix.app000005.active.PopupBaseActivity;
import com.prirenix.app000005.common.push.PushRouter;

public class AudioBookLoginRequiredActivity extends PopupBaseActivity implements View.OnClickListener {

    private TextView loginButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.audio_book_login_required);
        this.findViewById(R.id.dismiss_button).setOnClickListener(this);
        this.loginButton = (TextView) this.findViewById(R.id.login_button);
        this.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing to login leaves this popup open, so its result is set only by the login
                // event or by dismissing.
                PushRouter.route(AudioBookLoginRequiredActivity.this, "landevan://login");
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dismiss_button) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Any login success event closes the popup with OK, whichever screen performed the login.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        setResult(RESULT_OK);
        finish();
    }
}
