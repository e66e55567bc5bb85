/*
 * The result of a main data request: onSuccess with a MainObject that may be null, or onFail.
 */
package com.landevan.duihuaedit.main.callbacklistener;

import androidx.annotation.Nullable;

import com.landevan.duihuaedit.main.bean.MainObject;

public interface OnGetMainDataListener {
    void onSuccess(@Nullable MainObject mainObject);

    void onFail();
}
