/*
 * Shows a dialog-styled screen whose image, title, body and up to two buttons all come from intent
 * extras. onCreate copies every extra into fields before initViews runs, because initViews uses
 * those fields to decide what to show or hide. Each button opens its schema through PushRouter
 * when one was supplied and then closes the screen, while the close icon only finishes.
 */
package com.prirenix.app000005.personalcenter;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.OnNoRepeatClickListener;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.common.utils.ImageLoader;

/**
 * 通用弹框Activity
 */

public class CommonDialogActivity extends BaseActivity {

    ImageView dialogImageView;
    TextView titleView;
    TextView contentView;
    TextView yesView;
    TextView noView;
    View splitView;
    String picUrl;
    String title;
    String content;
    String yesText;
    String noText;
    String yesSchema;
    String noSchema;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // This must come before setContentView, because the framework rejects window features
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_common);
        setSwipeBackEnabled(false);
        // A missing extra yields null, and every later check uses TextUtils.isEmpty, so a missing
        // extra and an empty string behave the same.
        picUrl = getIntent().getStringExtra("pic");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        yesText = getIntent().getStringExtra("yesText");
        noText = getIntent().getStringExtra("noText");
        yesSchema = getIntent().getStringExtra("yesSchema");
        noSchema = getIntent().getStringExtra("noSchema");
        initViews();
    }

    private void initViews() {
        dialogImageView = (ImageView) findViewById(R.id.iv_dialog);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        yesView = (TextView) findViewById(R.id.tv_yes);
        noView = (TextView) findViewById(R.id.tv_no);
        splitView = findViewById(R.id.v_split);
        findViewById(R.id.iv_close).setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(View v) {
                finish();
            }
        });
        // The image view is shown and loaded only when a non-empty URL was passed; otherwise it is
        // removed from layout.
        if (TextUtils.isEmpty(picUrl)) {
            dialogImageView.setVisibility(View.GONE);
        } else {
            dialogImageView.setVisibility(View.VISIBLE);
            ImageLoader.loadSimple(dialogImageView, picUrl);
        }
        setTextOrHide(titleView,title);
        setTextOrHide(contentView,content);
        setTextOrHide(yesView,yesText);
        setTextOrHide(noView,noText);
        // The divider stays only when both button labels are present; for example, yesText "OK"
        // with noText absent leaves a single button and no separator.
        if (TextUtils.isEmpty(yesText) || TextUtils.isEmpty(noText)){
            splitView.setVisibility(View.GONE);
        }
        noView.setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(View v) {
                // The schema is opened before finish so navigation starts from this activity; with
                // no schema the button just closes the dialog.
                if (!TextUtils.isEmpty(noSchema)){
                    PushRouter.openSchema(CommonDialogActivity.this,noSchema);
                }
                finish();
            }
        });
        yesView.setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(View v) {
                if (!TextUtils.isEmpty(yesSchema)){
                    PushRouter.openSchema(CommonDialogActivity.this,yesSchema);
                }
                finish();
            }
        });
    }

    /**
     * Hides the view on null or empty text, and otherwise renders the string as HTML so extras may
     * carry markup. It never sets VISIBLE, so shown views keep the layout's own visibility.
     */
    private void setTextOrHide(TextView textView,String str){
        if (TextUtils.isEmpty(str)){
            textView.setVisibility(View.GONE);
        } else{
            textView.setText(Html.fromHtml(str));
        }
    }
}
