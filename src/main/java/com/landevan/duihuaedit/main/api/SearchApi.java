/*
 * Issues the two search requests: a tag-list fetch posted with an empty parameter map, and a book
 * search. Both hand the parsed response straight to the caller's HttpCallback.
 */
package com.landevan.duihuaedit.main.api;

import com.prirenix.app000005.common.api.ApiRequest;
import com.landevan.duihuaedit.main.bean.SearchResult;
import com.landevan.duihuaedit.main.bean.TagList;

import java.util.HashMap;
import java.util.Map;

import platform.http.callback.HttpCallback;

public class SearchApi {

    /**
     * 获取搜索分类列表数据
     */
    public static void loadTagList(HttpCallback<TagList> callback) {
        ApiRequest request = new ApiRequest("/search/taglist");
        request.post(new HashMap<String, String>(), callback);
    }

    /**
     * 获取搜索结果
     */
    public static void searchBooks(String key, String lastId, String tag, HttpCallback<SearchResult> callback) {
        Map<String, String> params = new HashMap<>();
        // The tag argument is sent under the "type" key, next to the search word and the last_id
        // paging value.
        params.put("type", tag);
        params.put("word", key);
        params.put("last_id", lastId);

        ApiRequest request = new ApiRequest("/search/info");
        request.post(params, callback);
    }
}
