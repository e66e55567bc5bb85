/*
 * Both ids are negative, so checks against them never match a created role.
 */
package com.landevan.duihuaedit.novel.adapter;

/**
 * The two entries of the role strip that are no created role; created roles have ids from 1 up.
 */
public final class RoleIds {
    public static final long ADD_ROLE = -2L;
    public static final long NARRATOR = -3L;

    private RoleIds() {
    }
}
