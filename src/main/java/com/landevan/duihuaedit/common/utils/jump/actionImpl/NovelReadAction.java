/*
 * Opens NovelReadActivity at the novel and chapter given in the jump URL, after the base class
 * sends any stat report; both ids are read with "" as the fallback value.
 */
package com.landevan.duihuaedit.common.utils.jump.actionImpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.landevan.duihuaedit.common.utils.ParsedUrl;
import com.landevan.duihuaedit.common.utils.jump.BaseAction;
import com.landevan.duihuaedit.novel.NovelReadActivity;

public final class NovelReadAction extends BaseAction {
    @Override
    public boolean execute(Context context, ParsedUrl schema, Bundle args) {
        super.execute(context, schema, args);
        String novelId = schema.getQueryParamOrDefault("novel_id","");
        String chapterId = schema.getQueryParamOrDefault("chapter_id","");
        Intent intent = new Intent(context, NovelReadActivity.class);
        intent.putExtra("novel_id",novelId);
        intent.putExtra("chapter_id",chapterId);
        // NEW_TASK is set because context may be an application or service context, where starting
        // an activity needs it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
