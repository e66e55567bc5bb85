/*
 * Fastjson target for one left-pane entry. Its strings default to empty, while period and
 * periodList stay null when the reply lacks them.
 */
package com.prirenix.app000005.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * An entry of the left pane. A "classification" entry lists categories by its filter; any other
 * lists books by the filter of the period option picked.
 */
public class CategoryEntry {
    @JSONField(name = "id")
    public String id = "";

    @JSONField(name = "title")
    public String title = "";

    @JSONField(name = "type")
    public String type = "";

    @JSONField(name = "filter")
    public String filter = "";

    @JSONField(name = "period")
    public PeriodOption period;

    @JSONField(name = "period_list")
    public PeriodOptionList periodList;
}
