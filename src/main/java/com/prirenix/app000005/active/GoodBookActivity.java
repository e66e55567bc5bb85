/*
 * Picks one of two config pops in onCreate and marks it seen in Prefs before showing anything. It
 * fills the title, picture, summary and button text from that pop and keeps its target in link.
 * The button routes the link through PushRouter and then closes the screen.
 */
package com.prirenix.app000005.active;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevan.duihuaedit.common.utils.Prefs;
import com.prirenix.app000005.R;
import com.prirenix.app000005.common.AppConfigManager;
import com.prirenix.app000005.common.config.AppConfig;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.common.utils.ImageLoader;

/**
 * A good book (GoodBookGuide): the config's pop (title, picture, summary), once; else its menu
 * pop, once per ctime. The button opens the pop's schema or link.
 */
public class GoodBookActivity extends BaseActivity implements View.OnClickListener {

    private String link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_page);
        AppConfig.PopInfo pop = AppConfigManager.getInstance().getPopInfo();
        // The flag key starts as the simple name "GoodBookActivity".
        String key = getClass().getSimpleName();
        // The pop with a schema wins while its flag is unset; once it has been seen, or if it has
        // no schema, the menu pop is used instead.
        if (pop != null && !TextUtils.isEmpty(pop.schema) && !Prefs.getBoolean(key, false)) {
            link = pop.schema;
        } else {
            AppConfig.IndexPopInfo menu = AppConfigManager.getInstance().getMenuConfig();
            if (menu == null) {
                finish();
                return;
            }
            // IndexPopInfo is assignable to PopInfo, so both paths share the display code below.
            pop = menu;
            link = menu.link;
            // Each menu pop gets its own flag: a createTime of 5 gives "GoodBookActivity5", so a
            // menu pop with a new createTime starts with an unset flag.
            key += menu.createTime;
        }
        // Marked before display, so the flag is set even if the reader closes the screen without
        // tapping.
        Prefs.putBoolean(key, true);
        setTitle(pop.title);
        ImageLoader.loadSimple((ImageView) findViewById(R.id.guide_pic), pop.pic);
        ((TextView) findViewById(R.id.guide_text)).setText(pop.summary);
        TextView button = findViewById(R.id.guide_button);
        // Without btnText, the layout's own button text stays.
        if (!TextUtils.isEmpty(pop.btnText)) {
            button.setText(pop.btnText);
        }
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        PushRouter.route(this, link);
        finish();
    }
}
