/*
 * Shows a library screen: the title bar takes the "tag_name" extra when it is non-empty, and on
 * first creation a LibraryFragment is added to fl_content with all of the intent's extras as its
 * arguments. The left title-bar button closes the activity.
 */
package com.prirenix.app000005.find;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.uibase.BaseActivity;

public class LibraryActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.library_activity);

        // Set title
        Intent intent = getIntent();
        String tagName = intent.getStringExtra("tag_name");
        if (!TextUtils.isEmpty(tagName)) {
            TextView titleText = findViewById(R.id.common_title_bar_title_text_view);
            titleText.setText(tagName);
        }

        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            LibraryFragment fragment = new LibraryFragment();
            // Passing the extras along unchanged lets the fragment read the same keys the activity
            // was started with.
            fragment.setArguments(getIntent().getExtras());
            fragmentManager.beginTransaction().add(R.id.fl_content, fragment).commit();
        }

        findViewById(R.id.common_title_bar_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
