/*
 * Walks a list of layout ids. index starts at -1, and onCreate calls onClick(null) to show the
 * first layout. Each later tap on the content frame advances one, and running past the end
 * finishes the screen.
 */
package com.prirenix.app000005.common.guide;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

/**
 * Shows the guide layouts of "guideLayoutIDs" one after another: a tap moves on, and it finishes
 * after the last.
 */
public class InnerGuideActivity extends Activity implements View.OnClickListener {

    private ArrayList<Integer> layoutIds;
    private int index = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutIds = getIntent().getIntegerArrayListExtra("guideLayoutIDs");
        // A missing extra gives null; the empty list then lets the first onClick finish the screen
        // at once.
        if (layoutIds == null) {
            layoutIds = new ArrayList<>();
        }
        // onClick never reads its view, so passing null works as the step that moves index from -1
        // to 0.
        onClick(null);
    }

    @Override
    public void onClick(View v) {
        index++;
        if (index >= layoutIds.size()) {
            finish();
            return;
        }
        setContentView(layoutIds.get(index));
        // The listener sits on the content frame, so a tap anywhere that no child view takes moves
        // on.
        findViewById(android.R.id.content).setOnClickListener(this);
    }
}
