/*
 * Shows a popup when the balance is too low for a chapter, with the title, price and balance
 * strings passed in. The recharge button routes to the charge screen and logs an analytics event,
 * leaving the popup open. A PayResult event with SUCCESS status then sets RESULT_OK and closes it,
 * so the caller replays the chapter. Dismiss returns RESULT_CANCELED.
 */
package com.prirenix.app000005.audiobook;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prirenix.app000005.R;
import com.prirenix.app000005.active.PopupBaseActivity;
import com.prirenix.app000005.common.pay.PayResult;
import com.prirenix.app000005.common.push.PushRouter;
import com.umeng.analytics.MobclickAgent;

public class AudioBookRechargeRequiredActivity extends PopupBaseActivity implements View.OnClickListener {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_PRICE = "price";
    public static final String EXTRA_BALANCE = "balance";
    private TextView titleText;
    private TextView priceText;
    private TextView balanceText;
    private TextView rechargeButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.audio_book_recharge_required);
        this.findViewById(R.id.dismiss_button).setOnClickListener(this);
        this.titleText = (TextView) this.findViewById(R.id.title_text_view);
        this.priceText = (TextView) this.findViewById(R.id.price_text_view);
        this.balanceText = (TextView) this.findViewById(R.id.balance_text_view);
        this.rechargeButton = (TextView) this.findViewById(R.id.recharge_button);

        this.titleText.setText(this.getIntent().getStringExtra(EXTRA_TITLE));
        this.priceText.setText(this.getIntent().getStringExtra(EXTRA_PRICE));
        this.balanceText.setText(this.getIntent().getStringExtra(EXTRA_BALANCE));

        // The label is set in code, so it overrides any text the layout gives the button.
        this.rechargeButton.setText("去充值");
        this.rechargeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge_button: {
                // The popup stays open while the user recharges; only a PayResult event can close
                // it with OK.
                PushRouter.route(this, "landevan://charge");
                MobclickAgent.onEvent(this, "Audio_Go_Charge");
                break;
            }
            case R.id.dismiss_button: {
                setResult(RESULT_CANCELED);
                finish();
                break;
            }
        }
    }

    public void onEventMainThread(PayResult event) {
        // Other statuses are ignored, which leaves the popup up for another attempt or a dismiss.
        if (event.status == PayResult.ResultStatus.SUCCESS) {
            this.setResult(RESULT_OK);
            this.finish();
            // Logged after finish(); the call still runs because finish only schedules the
            // closing.
            MobclickAgent.onEvent(this, "Audio_Pay_Succeed");
        }
    }
}
