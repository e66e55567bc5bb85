/*
 * Opens UploadCoverActivity for the URL's novel_id, after the base class sends any stat report,
 * and returns true.
 */
package com.landevan.duihuaedit.common.utils.jump.actionImpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.landevan.duihuaedit.common.utils.ParsedUrl;
import com.landevan.duihuaedit.common.utils.jump.BaseAction;
import com.landevan.duihuaedit.novel.UploadCoverActivity;

public final class NovelEditCoverAction extends BaseAction {
    @Override
    public boolean execute(Context context, ParsedUrl schema, Bundle args) {
        super.execute(context, schema, args);
        // Read with "" as the fallback value.
        String novelId = schema.getQueryParamOrDefault("novel_id","");
        Intent intent = new Intent(context, UploadCoverActivity.class);
        intent.putExtra("novel_id",novelId);
        // type is fixed to "0" here; no query value can change it.
        intent.putExtra("type","0");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
