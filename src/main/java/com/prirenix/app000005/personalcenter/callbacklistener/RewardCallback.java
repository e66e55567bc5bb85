/*
 * A single-method callback that hands a RewardResultBean to its receiver.
 */
package com.prirenix.app000005.personalcenter.callbacklistener;

import com.prirenix.app000005.personalcenter.bean.RewardResultBean;

public interface RewardCallback {
    void onReward(RewardResultBean bean);
}
