package com.prirenix.app000005.common.utils;

import com.landevan.duihuaedit.common.utils.Prefs;

/**
 * The shelf: each book's copy on this device.
 */
public class BookShelfUtils {
    private static final String KEY_SHELF_BOOK = "shelf_book_";

    /**
     * Whether the book's copy is kept on this device.
     */
    public static boolean isDownloaded(String novelId) {
        return Prefs.getString2(KEY_SHELF_BOOK + novelId, null) != null;
    }

    /**
     * The book left the shelf: its copy on this device goes too.
     */
    public static void markDeleted(String novelId) {
        Prefs.putString(KEY_SHELF_BOOK + novelId, null);
    }
}
