/*
 * Fastjson fills periods from the reply's periods key, and each Period holds only its title.
 * Without the key the list stays an empty ArrayList.
 */
package com.prirenix.app000005.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * The line below a book list, one title for each option of the switch.
 */
public class PeriodOptionList {
    @JSONField(name = "periods")
    public ArrayList<Period> periods = new ArrayList<>();

    public static class Period {
        @JSONField(name = "title")
        public String title = "";
    }
}
