/*
 * Reads the share extra once in onCreate; each tap on the share button passes its icon, title,
 * description and url to ShareHelper's default share.
 */
package com.landevan.duihuaedit.novel;

import android.os.Bundle;
import android.view.View;

import com.cyue.reader5.R;
import com.prirenix.app000005.common.share.ShareHelper;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.model.ShareInfo;

/**
 * Says the chapter is published and shares it (share: ShareInfo).
 */
public class NovelPubSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pub_success);
        // share must be a ShareInfo stored as a Serializable extra; the cast fails on any other
        // type.
        final ShareInfo share = (ShareInfo) getIntent().getSerializableExtra("share");
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.getInstance().shareDefault(NovelPubSuccessActivity.this, share.icon, share.title, share.desc, share.url);
            }
        });
    }
}
