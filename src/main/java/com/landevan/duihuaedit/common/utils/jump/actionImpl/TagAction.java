/*
 * Opens TagListActivity for one tag, after the base class sends any stat report, and returns true.
 */
package com.landevan.duihuaedit.common.utils.jump.actionImpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.landevan.duihuaedit.common.utils.ParsedUrl;
import com.landevan.duihuaedit.common.utils.jump.BaseAction;
import com.landevan.duihuaedit.main.TagListActivity;

public final class TagAction extends BaseAction {
    @Override
    public boolean execute(Context context, ParsedUrl schema, Bundle args) {
        super.execute(context, schema, args);
        String id = schema.getQueryParam("id");
        Intent intent = new Intent(context, TagListActivity.class);
        // The query key is id but the screen receives it as tag_id; a URL with id=7 gives tag_id
        // "7".
        intent.putExtra("tag_id",id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
