/*
 * Holds the custom permission name strings for the push integrations, grouped in a nested holder
 * class; each value is a constant scoped to the application's package name.
 */
package com.prirenix.app000005;

/**
 * 权限声明
 */
public final class Permissions {
    /**
     * 推送相关权限
     */
    public static final class PushPermissions {

        /**
         * 小米推送相关
         */
        public static final String MIPUSH_RECEIVE_PERMISSION = "com.cyue.reader5.permission.MIPUSH_RECEIVE";

        public static final String PUSH_MESSAGE_PERMISSION =  "com.cyue.reader5.push.permission.MESSAGE";

        public static final String C2D_MESSAGE_PERMISSION =  "com.cyue.reader5.permission.C2D_MESSAGE";
        /**
         * 个推相关
         */
        public static final String GETUI_SERVICE_PERMISSION =  "getui.permission.GetuiService.com.cyue.reader5";
    }
}
