/*
 * A callback pair: onSuccess delivers a MineResultBean, and onEnd is a separate completion hook.
 */
package com.prirenix.app000005.personalcenter.callbacklistener;

import com.prirenix.app000005.personalcenter.bean.MineResultBean;

public interface MineInfoCallback {
    void onSuccess(MineResultBean bean);
    void onEnd();
}
