/*
 * Fetches the page list once in onCreate and builds one RadioButton tab per entry, using each
 * entry's list position as its view id. Checking a tab swaps a CategoryFragment for that entry
 * into fl_content. The page whose key matches the key extra starts checked, and if entry_id is
 * set, a CategorySelectEvent for that page and entry is posted once the fragment is in place.
 */
package com.prirenix.app000005.find;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirenix.app000005.R;
import com.prirenix.app000005.bean.CategoriesResponse;
import com.prirenix.app000005.bean.CategoryInfo;
import com.prirenix.app000005.common.api.ApiRequest;
import com.prirenix.app000005.common.uibase.BaseActivity;
import com.prirenix.app000005.find.model.CategorySelectEvent;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import platform.http.callback.HttpCallback;

/**
 * The categories and the ranks: a tab for each page the server lists, showing its CategoryFragment.
 * The extras "key" and "entry_id" may name the page and the entry to open.
 */
public class CategoriesActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    static final String CATEGORIES_PATH = "/v2/Classification/categories";

    private TextView titleView;
    private RadioGroup tabGroup;
    /**
     * Empty until the reply, so onCheckedChanged rejects every id before then; afterwards it is
     * the reply's list, indexed by tab id.
     */
    private ArrayList<CategoryInfo> categories = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.categories_activity);
        titleView = findViewById(R.id.common_title_bar_title_text_view);
        tabGroup = findViewById(R.id.categories_tab_group);
        findViewById(R.id.common_title_bar_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // No params are sent, and only onSuccess is handled, so without a successful reply no tabs
        // appear.
        new ApiRequest(CATEGORIES_PATH).post(null, new HttpCallback<CategoriesResponse>() {
            @Override
            public void onSuccess(@NonNull CategoriesResponse data) {
                showCategories(data.categories);
            }
        });
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    private void showCategories(ArrayList<CategoryInfo> categories) {
        this.categories = categories;
        int selected = 0;
        for (int i = 0; i < categories.size(); i++) {
            RadioButton tab = (RadioButton) getLayoutInflater().inflate(R.layout.categories_tab, tabGroup, false);
            tab.setText(categories.get(i).name);
            // Ids 0, 1, 2 and so on tie each tab to its list index, which onCheckedChanged uses to
            // find the page.
            tab.setId(i);
            tabGroup.addView(tab);
            // The extra is compared to each key, so a null extra matches nothing and the first tab
            // stays selected; with duplicate keys the last match wins.
            if (categories.get(i).key.equals(getIntent().getStringExtra("key"))) selected = i;
        }
        // The listener is set before check, so the check below goes through onCheckedChanged and
        // loads the fragment.
        tabGroup.setOnCheckedChangeListener(this);
        if (!categories.isEmpty()) {
            // For example, keys [hot, new, end] with key=new check tab 1 and show that page.
            tabGroup.check(selected);
            String entryId = getIntent().getStringExtra("entry_id");
            if (!TextUtils.isEmpty(entryId)) {
                // Posted only for a non-empty entry_id, and after check has put the fragment in
                // place. It carries the checked page's key, which is the first page's key when the
                // key extra matched nothing.
                EventBus.getDefault().post(new CategorySelectEvent(categories.get(selected).key, entryId));
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Rejects ids from before the list arrives and ids outside it, such as the -1 a cleared
        // group reports.
        if (checkedId < 0 || checkedId >= categories.size()) return;
        // commitNow: the page's fragment is registered for CategorySelectEvent when this returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, CategoryFragment.newInstance(categories.get(checkedId)))
                .commitNow();
    }
}
