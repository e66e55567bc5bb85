/*
 * Serialized and parsed with fastjson; the editor reads it from the chapter-edit reply and sends
 * its two lists back as the role and dialog parameters.
 */
package com.landevan.duihuaedit.novel.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * A chapter as the editor keeps it: its roles and lines, under the names and JSON keys that the
 * reader's NovelDetailBean gives them ("role", "dialog"), so what the editor saves is what the
 * reader shows.
 */
public class DuiHuaObject {
    @JSONField(name = "role")
    public ArrayList<Role> roles = new ArrayList<Role>();
    @JSONField(name = "dialog")
    public ArrayList<Content> contents = new ArrayList<Content>();

    /**
     * Adds nothing to RoleInfo; the editor reads its roleId, name, pic and sort.
     */
    public static class Role extends NovelDetailBean.RoleInfo {
    }

    /**
     * Types: 1 text, 2 image, 3 voice of a role; 101 text and 102 image of the narrator.
     */
    public static class Content extends NovelDetailBean.DialogItem {
    }
}
