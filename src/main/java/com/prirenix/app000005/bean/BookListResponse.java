package com.prirenix.app000005.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.prirenix.app000005.model.AudioBook;

import java.util.ArrayList;

public class BookListResponse {
    @JSONField(name = "books")
    public ArrayList<AudioBook> books = new ArrayList<>();
}
