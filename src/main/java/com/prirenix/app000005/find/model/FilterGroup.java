/*
 * Maps one filter group of the server's JSON through fastjson, and each @JSONField name gives the
 * JSON key. Every non-primitive field starts non-null, so a key missing from the JSON leaves an
 * empty string or list rather than null. Groups nest three levels deep: a group lists its options,
 * each option may carry a tag, and a tag lists plain values that end the nesting.
 */
package com.prirenix.app000005.find.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * A filter group: key names the filter and items (JSON "values") lists its selectable options.
 */
public class FilterGroup {
    @JSONField(name = "name")
    public @NonNull String name = "";


    @JSONField(name = "key")
    public @NonNull String key = "";

    @JSONField(name = "values")
    public @NonNull ArrayList<FilterItem> items = new ArrayList<>();

    /** The index in items of the option picked; 0 until a pick. */
    public int selectedIndex;

    /**
     * Tag nested under an option, shaped like the group but holding plain FilterValue entries.
     */
    public static class FilterTag {
        @JSONField(name = "name")
        public @NonNull
        String name = "";


        @JSONField(name = "key")
        public @NonNull
        String key = "";

        @JSONField(name = "values")
        public @NonNull
        ArrayList<FilterValue> values = new ArrayList<>();

        public int order;
    }

    public static class FilterItem {
        @JSONField(name = "id")
        public String id = "";
        @JSONField(name = "name")
        public @NonNull String name = "";
        /**
         * Marked nullable, so check it before use even though it starts as an empty tag.
         */
        @JSONField(name = "tag_info")
        public @Nullable
        FilterTag tagInfo = new FilterTag();
    }

    public static class FilterValue {
        @JSONField(name = "id")
        public String id = "";
        @JSONField(name = "name")
        public @NonNull String name = "";
    }

    public int order;
}
