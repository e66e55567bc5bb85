/*
 * Maps reading-reward data from JSON into a Serializable tree: top-level totals and links, a task
 * block with its item list, and a record block with its item list. Every nested class also
 * implements Serializable. Java serialization needs this because readTask, readRecord and their
 * list elements are written along with the outer object, and a non-serializable element would
 * raise NotSerializableException.
 */
package com.prirenix.app000005.personalcenter.bean;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class ReadRewardBean implements Serializable {
    @JSONField(name = "ac_read_days")
    @NonNull
    public String acReadDays = "";
    @JSONField(name = "total_money")
    @NonNull
    public String totalMoney = "";
    @JSONField(name = "but_text")
    @NonNull
    public String butText = "";
    @JSONField(name = "but_link")
    @NonNull
    public String butLink = "";
    @JSONField(name = "share_link")
    @NonNull
    public String shareLink = "";
    /**
     * Read as an int, so it stays 0 if the key is absent.
     */
    @JSONField(name = "read_duration")
    @NonNull
    public int readDuration;
    /**
     * Both blocks start as empty objects, so readTask.list and readRecord.list can be reached
     * without null checks when the keys are missing.
     */
    @JSONField(name = "read_task")
    public ReadTaskBean readTask = new ReadTaskBean();
    @JSONField(name = "read_record")
    public ReadRecordBean readRecord = new ReadRecordBean();

    public static class ReadTaskBean implements Serializable {
        @JSONField(name = "title")
        @NonNull
        public String title = "";
        @JSONField(name = "desc")
        @NonNull
        public String desc = "";
        @JSONField(name = "list")
        @NonNull
        public ArrayList<ReadTaskItemBean> list = new ArrayList<>();
    }

    public static class ReadRecordBean implements Serializable {
        @JSONField(name = "title")
        @NonNull
        public String title = "";
        @JSONField(name = "list")
        @NonNull
        public ArrayList<ReadRecordItemBean> list = new ArrayList<>();
    }

    public static class ReadTaskItemBean implements Serializable {
        @JSONField(name = "text")
        @NonNull
        public String text = "";
        @JSONField(name = "money_text")
        @NonNull
        public String moneyText = "";
        /**
         * status is an int defaulting to 0 here and in ReadRecordItemBean; day likewise stays 0
         * when absent.
         */
        @JSONField(name = "status")
        public int status;
        @JSONField(name = "day")
        public int day;
        @JSONField(name = "go_link")
        @NonNull
        public String goLink = "";
    }

    public static class ReadRecordItemBean implements Serializable{
        @JSONField(name = "num")
        @NonNull
        public String num = "";
        @JSONField(name = "status")
        public int status;
    }
}
