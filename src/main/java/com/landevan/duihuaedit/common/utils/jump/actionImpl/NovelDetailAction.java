/*
 * Opens NovelDetailActivity with the URL's novel_id, after the base class sends any stat report,
 * and returns true without checking that novel_id is present.
 */
package com.landevan.duihuaedit.common.utils.jump.actionImpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.landevan.duihuaedit.common.utils.ParsedUrl;
import com.landevan.duihuaedit.common.utils.jump.BaseAction;
import com.landevan.duihuaedit.novel.NovelDetailActivity;

public final class NovelDetailAction extends BaseAction {
    @Override
    public boolean execute(Context context, ParsedUrl schema, Bundle args) {
        super.execute(context, schema, args);
        String novelId = schema.getQueryParam("novel_id");
        Intent intent = new Intent(context, NovelDetailActivity.class);
        intent.putExtra("novel_id",novelId);
        // Without NEW_TASK, starting from a non-Activity context such as the application throws at
        // runtime.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
