/*
 * Opens NovelInfoActivity for the URL's novel_id, after the base class sends any stat report, and
 * always returns true.
 */
package com.landevan.duihuaedit.common.utils.jump.actionImpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.landevan.duihuaedit.common.utils.ParsedUrl;
import com.landevan.duihuaedit.common.utils.jump.BaseAction;
import com.landevan.duihuaedit.novel.NovelInfoActivity;

public final class NovelInfoAction extends BaseAction {
    @Override
    public boolean execute(Context context, ParsedUrl schema, Bundle args) {
        super.execute(context, schema, args);
        String novelId = schema.getQueryParamOrDefault("novel_id","");
        Intent intent = new Intent(context, NovelInfoActivity.class);
        intent.putExtra("novel_id",novelId);
        // NEW_TASK lets a non-Activity context start the screen; Android then places it in a task
        // matching its affinity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
