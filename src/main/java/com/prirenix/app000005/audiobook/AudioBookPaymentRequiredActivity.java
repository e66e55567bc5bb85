/*
 * Shows a popup to confirm paying for a chapter, with the title, price and balance strings the
 * caller put into the Intent. The pay button returns RESULT_OK with an auto-subscribe flag, and
 * dismiss returns RESULT_CANCELED. No payment request is made here; the caller resends the chapter
 * request with the recharge flag 1 and the returned flag.
 */
package com.prirenix.app000005.audiobook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prirenix.app000005.R;
import com.prirenix.app000005.active.PopupBaseActivity;

public class AudioBookPaymentRequiredActivity extends PopupBaseActivity implements View.OnClickListener {

    /**
     * Extra keys shared with the caller; EXTRA_AUTO_SCRIBE is the only one sent back.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_PRICE = "price";
    public static final String EXTRA_BALANCE = "balance";
    public static final String EXTRA_AUTO_SCRIBE = "auto_scribe";
    private TextView titleText;
    private TextView priceText;
    private TextView balanceText;
    private CompoundButton autoSubscribeBox;
    private TextView payButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.audio_book_payment_required);
        this.findViewById(R.id.dismiss_button).setOnClickListener(this);
        this.titleText = (TextView) this.findViewById(R.id.title_text_view);
        this.priceText = (TextView) this.findViewById(R.id.price_text_view);
        this.balanceText = (TextView) this.findViewById(R.id.balance_text_view);
        this.payButton = (TextView) this.findViewById(R.id.pay_button);

        this.payButton.setOnClickListener(this);
        this.titleText.setText(this.getIntent().getStringExtra(EXTRA_TITLE));
        this.priceText.setText(this.getIntent().getStringExtra(EXTRA_PRICE));
        this.balanceText.setText(this.getIntent().getStringExtra(EXTRA_BALANCE));
        // Its state is read only when pay is tapped.
        this.autoSubscribeBox = (CompoundButton) this.findViewById(R.id.auto_subscribe_check_box);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_button: {
                Intent intent = new Intent();
                // Inverted flag: a checked box returns 0 and an unchecked one returns 1, the same
                // value the caller falls back to when the extra is missing. Example: a ticked box
                // makes the caller pass autoScribe 0.
                intent.putExtra(EXTRA_AUTO_SCRIBE, this.autoSubscribeBox.isChecked() ? 0 : 1);
                setResult(RESULT_OK, intent);
                finish();
                break;
            }
            case R.id.dismiss_button: {
                // Cancelling makes the caller skip the replay entirely.
                setResult(RESULT_CANCELED);
                finish();
                break;
            }
        }
    }
}
