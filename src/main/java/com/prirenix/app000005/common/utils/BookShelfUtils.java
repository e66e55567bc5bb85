/*
 * Local state lives in prefs under per-book keys, each a prefix plus novelId: the book's JSON copy
 * under shelf_book_ and a once-only flag under consumption_remind_shown_. saveProgress writes the
 * copy that getShelfBook and isDownloaded read, and markDeleted overwrites it. Server work is two
 * POSTs that send only novel_id: the catalog reply goes to an HttpCallback<AudioBook>, and the
 * shelf add reports to an ActionCallback.
 */
package com.prirenix.app000005.common.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.landevan.duihuaedit.common.utils.Prefs;
import com.prirenix.app000005.common.api.ApiRequest;
import com.prirenix.app000005.model.AudioBook;

import java.util.HashMap;
import java.util.Map;

import platform.http.callback.ActionCallback;
import platform.http.callback.HttpCallback;

/**
 * The shelf: each book's copy on this device (where listening stopped), its catalog and adding a
 * book to the signed-in user's shelf on the server.
 */
public class BookShelfUtils {
    public static final String CATALOG_PATH = "/audiobook/catalog";
    public static final String SHELF_ADD_PATH = "/bookshelf/add";
    /**
     * Keys are the prefix plus the id as text, so novel 42 uses shelf_book_42 and a null id would
     * give shelf_book_null.
     */
    private static final String KEY_SHELF_BOOK = "shelf_book_";
    private static final String KEY_CONSUMPTION_REMIND_SHOWN = "consumption_remind_shown_";

    /**
     * The book's copy with its last chapter and position, or null when none was saved.
     */
    public static AudioBook getShelfBook(String novelId) {
        String json = Prefs.getString(KEY_SHELF_BOOK + novelId, null);
        // fastjson reads back the JSON that saveProgress wrote, with the same AudioBook fields.
        return json == null ? null : JSON.parseObject(json, AudioBook.class);
    }

    public static void saveProgress(AudioBook book) {
        // One key per book, so a later save for the same novelId replaces the earlier copy whole.
        Prefs.putString(KEY_SHELF_BOOK + book.novelId, JSON.toJSONString(book));
    }

    /**
     * Loads the book with its chapters.
     */
    public static void loadCatalog(Context context, String novelId, HttpCallback<AudioBook> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("novel_id", novelId);
        // The reply goes straight to the caller's callback; nothing here caches the catalog.
        new ApiRequest(CATALOG_PATH).post(params, callback);
    }

    /**
     * Adds the book to the signed-in user's shelf; ApiError 20004 means it is already there.
     */
    public static void addToShelf(String novelId, ActionCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("novel_id", novelId);
        // The result, including the already-on-shelf error, reaches only the callback; the local
        // copy is left as it is.
        new ApiRequest(SHELF_ADD_PATH).post(params, callback);
    }

    public static boolean isConsumptionRemindShown(String novelId) {
        // Reads false until markConsumptionRemindShown runs for that id, and true from then on for
        // this device's prefs.
        return Prefs.getBoolean(KEY_CONSUMPTION_REMIND_SHOWN + novelId, false);
    }

    public static void markConsumptionRemindShown(String novelId) {
        Prefs.putBoolean(KEY_CONSUMPTION_REMIND_SHOWN + novelId, true);
    }

    /**
     * Whether the book's copy is kept on this device.
     */
    public static boolean isDownloaded(String novelId) {
        // Reads the same key as getShelfBook, so any book whose progress was saved counts as kept.
        return Prefs.getString(KEY_SHELF_BOOK + novelId, null) != null;
    }

    /**
     * The book left the shelf: its copy on this device goes too.
     */
    public static void markDeleted(String novelId) {
        Prefs.putString(KEY_SHELF_BOOK + novelId, null);
    }
}
