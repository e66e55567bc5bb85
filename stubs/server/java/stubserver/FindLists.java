// Part of the server stand-in (see StubServer): the library's and the categories' lists, computed
// from the seeded books.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class FindLists {
    private FindLists() {
    }

    /**
     * /v2/Library/lists: the filter groups, the list type (the index of the sort option) and page
     * `page` (from 1) of the books that match each group's option (`status`, `sex`, `free`; "0" or
     * none: all), sorted by `sort` (hot: most read first; new: last updated first).
     */
    static Object library(JSONObject state, StubServer.Request request) {
        JSONObject library = state.getJSONObject("library");
        String sort = request.params.getOrDefault("sort", "hot");
        List<JSONObject> books = new ArrayList<>();
        for (Object item : library.getJSONArray("books")) {
            JSONObject book = (JSONObject) item;
            if (matches(book, request.params.get("status"), request.params.get("sex"), request.params.get("free"))) {
                books.add(withTexts(book));
            }
        }
        books.sort(Comparator.comparingLong((JSONObject book) -> book.getLongValue(sort.equals("new") ? "updated" : "hits")).reversed());
        int size = library.getIntValue("page_size");
        int from = Math.min(books.size(), (Integer.parseInt(request.params.getOrDefault("page", "1")) - 1) * size);
        JSONObject data = new JSONObject();
        data.put("filters", library.getJSONArray("filters"));
        data.put("list_type", indexOf(library.getJSONArray("filters").getJSONObject(1).getJSONArray("values"), sort));
        data.put("books", new JSONArray(new ArrayList<>(books.subList(from, Math.min(books.size(), from + size)))));
        return data;
    }

    /** /v2/Classification/categories: the pages of the categories screen. */
    static Object categories(JSONObject state, StubServer.Request request) {
        JSONObject data = new JSONObject();
        data.put("categories", state.getJSONArray("categories"));
        return data;
    }

    /**
     * /v2/Classification/lists: `filter` is a query string. kind=classification: the categories
     * (`items`) of its `sex`; else the first page of books (`books`) that match its `status`, `sex`
     * and `free`, sorted by its `sort`, as the library lists them.
     */
    static Object classification(JSONObject state, StubServer.Request request) throws Exception {
        StubServer.Request filter = new StubServer.Request();
        StubServer.parseQuery(request.params.get("filter"), filter.params);
        JSONObject data = new JSONObject();
        if ("classification".equals(filter.params.get("kind"))) {
            JSONArray items = new JSONArray();
            for (Object tag : state.getJSONArray("tags")) {
                if (matches((JSONObject) tag, null, filter.params.get("sex"), null)) items.add(tag);
            }
            data.put("items", items);
        } else {
            filter.params.put("page", "1");
            data.put("books", ((JSONObject) library(state, filter)).getJSONArray("books"));
        }
        return data;
    }

    static boolean matches(JSONObject book, String status, String sex, String free) {
        return (isAll(status) || book.getIntValue("isDone") == (status.equals("2") ? 1 : 0))
                && (isAll(sex) || String.valueOf(book.getIntValue("sex")).equals(sex))
                && (isAll(free) || book.getBooleanValue("free") == free.equals("1"));
    }

    private static boolean isAll(String option) {
        return option == null || option.isEmpty() || option.equals("0");
    }

    /** A copy of the book with its read count as text (pv, specialText) and its tag. */
    static JSONObject withTexts(JSONObject book) {
        JSONObject copy = new JSONObject();
        copy.putAll(book);
        long hits = book.getLongValue("hits");
        String pv = (hits >= 10000 ? String.format("%.1f万", hits / 10000.0) : String.valueOf(hits)) + "人气";
        copy.put("pv", pv);
        copy.put("specialText", pv);
        copy.put("tag", book.getString("category") + " · " + book.getString("author"));
        return copy;
    }

    private static int indexOf(JSONArray options, String id) {
        for (int i = 0; i < options.size(); i++) {
            if (options.getJSONObject(i).getString("id").equals(id)) return i;
        }
        return 0;
    }
}
