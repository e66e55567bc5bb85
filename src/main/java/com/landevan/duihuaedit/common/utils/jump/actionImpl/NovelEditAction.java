/*
 * Opens NovelEditActivity for the novel and chapter named in the jump URL, after the base class
 * sends any stat report. All three query values are read with "" as the fallback, and each is
 * passed on as a String extra.
 */
package com.landevan.duihuaedit.common.utils.jump.actionImpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.landevan.duihuaedit.common.utils.ParsedUrl;
import com.landevan.duihuaedit.common.utils.jump.BaseAction;
import com.landevan.duihuaedit.novel.NovelEditActivity;

public final class NovelEditAction extends BaseAction {
    @Override
    public boolean execute(Context context, ParsedUrl schema, Bundle args) {
        super.execute(context, schema, args);
        String novelId = schema.getQueryParamOrDefault("novel_id","");
        String chapterId = schema.getQueryParamOrDefault("chapter_id","");
        String type = schema.getQueryParamOrDefault("edit_type","");
        Intent intent = new Intent(context, NovelEditActivity.class);
        intent.putExtra("novel_id",novelId);
        intent.putExtra("chapter_id",chapterId);
        // An absent or empty edit_type becomes "0": a URL with only novel_id and chapter_id yields
        // edit_type "0", while edit_type=2 is passed through as "2".
        if(TextUtils.isEmpty(type)){
            intent.putExtra("edit_type","0");
        } else{
            intent.putExtra("edit_type",type);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
