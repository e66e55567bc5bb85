/*
 * Removes books from the signed-in user's shelf on the server with one POST to SHELF_DELETE_PATH.
 * The outcome goes straight to the caller's ActionCallback.
 */
package com.prirenix.app000005.bookshelf;

import android.text.TextUtils;

import com.prirenix.app000005.bookshelf.model.BookshelfItem;
import com.prirenix.app000005.common.api.ApiRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import platform.http.callback.ActionCallback;

/**
 * The signed-in user's shelf on the server.
 */
public class BookshelfManager {
    public static final String SHELF_DELETE_PATH = "/bookshelf/del";

    /**
     * Takes the books off the shelf: their ids go as one comma list, novel_ids.
     */
    public static void deleteBooks(List<BookshelfItem> books, ActionCallback callback) {
        List<String> ids = new ArrayList<>();
        for (BookshelfItem book : books) {
            // String.valueOf turns each id into text, so books 12 and 34 give the param
            // novel_ids=12,34. An empty list still sends one request, with an empty novel_ids.
            ids.add(String.valueOf(book.novelId));
        }
        Map<String, String> params = new HashMap<>();
        params.put("novel_ids", TextUtils.join(",", ids));
        new ApiRequest(SHELF_DELETE_PATH).post(params, callback);
    }
}
