/*
 * Opens OtherPersonalActivity for the user named by the URL's user_id, passed on under the extra
 * key authorId, after the base class sends any stat report.
 */
package com.landevan.duihuaedit.common.utils.jump.actionImpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.landevan.duihuaedit.common.utils.ParsedUrl;
import com.landevan.duihuaedit.common.utils.jump.BaseAction;
import com.landevan.duihuaedit.personal.OtherPersonalActivity;

public class OtherPersonalAction extends BaseAction {
    @Override
    public boolean execute(Context context, ParsedUrl schema, Bundle args) {
        super.execute(context, schema, args);
        Intent intent = new Intent(context, OtherPersonalActivity.class);
        intent.putExtra("authorId",schema.getQueryParam("user_id"));
        // CLEAR_TOP with NEW_TASK: if that activity already runs in the task, the activities above
        // it are closed before it is shown again.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        return true;
    }
}
