/*
 * Opens ChannelActivity for a jump URL and returns true, after the base class sends any stat
 * report.
 */
package com.landevan.duihuaedit.common.utils.jump.actionImpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.landevan.duihuaedit.common.utils.ParsedUrl;
import com.landevan.duihuaedit.common.utils.jump.BaseAction;
import com.landevan.duihuaedit.main.ChannelActivity;

public final class ChannelAction extends BaseAction {
    @Override
    public boolean execute(Context context, ParsedUrl schema, Bundle args) {
        super.execute(context, schema, args);
        String type = schema.getQueryParam("type");
        Intent intent = new Intent(context, ChannelActivity.class);
        // The URL's type value is passed on under the extra key channel, not type.
        intent.putExtra("channel",type);
        // NEW_TASK lets startActivity work when context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
