/*
 * Fallback for jumps this build cannot serve: it still sends the stat report, tells the user to
 * upgrade, and returns false.
 */
package com.landevan.duihuaedit.common.utils.jump;

import android.content.Context;
import android.os.Bundle;

import com.prirenix.app000005.common.utils.ToastUtils;
import com.landevan.duihuaedit.common.utils.ParsedUrl;

class VersionTooLowAction extends BaseAction {

    @Override
    public boolean execute(Context context, ParsedUrl schema, Bundle args) {
        super.execute(context, schema, args);
        ToastUtils.showToast("当前版本过低，请升级至最新版本");
        return false;
    }
}
