/*
 * Uses the purchase list path and replaces the default row format with one built for purchase
 * records.
 */
package com.prirenix.app000005.personalcenter;

import com.alibaba.fastjson.JSONArray;
import com.prirenix.app000005.common.utils.TextFormatter;
import com.prirenix.app000005.personalcenter.bean.OperateRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * What the user bought (of the kind key names, all kinds when it is empty).
 */
public class MineAccountPurchaseHistoryFragment extends RecordListFragment {

    public MineAccountPurchaseHistoryFragment(String key) {
        super("/usercenter/purchase_list", key);
    }

    /**
     * Builds two-line rows: the content and amount, then the formatted time and the status. For
     * example, one record gives "Book A  30" above "<time>  <status>".
     */
    @Override
    List<String> rows(JSONArray list) {
        List<String> rows = new ArrayList<>();
        for (OperateRecordBean record : list.toJavaList(OperateRecordBean.class)) {
            rows.add(record.operateContent + "  " + record.money + "\n" + TextFormatter.formatSysMsgDate(record.ctime) + "  " + record.status);
        }
        return rows;
    }
}
