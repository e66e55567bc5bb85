/*
 * Converts between collections and comma-separated strings, fills "{n}" placeholders, tests for
 * blank text, and copies a JSON object's top-level entries into a map. The ToString methods strip
 * the brackets and spaces that each collection's own toString adds. The split methods reverse this
 * by splitting on commas, so elements come back unchanged only if they hold no commas, brackets or
 * spaces.
 */
package com.landevan.duihuaedit.common.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtils {

    /**
     * 判断字符串的非空()
     *
     * @return true 或者 false
     */
    public static boolean isNotEmpty(String text) {
        // Whitespace-only text counts as empty, e.g. " " gives false here and true in isEmpty.
        return text != null && !"".equals(text.trim());
    }

    /**
     * 判断字符串是否空
     *
     * @return true 或者 false
     */
    public static boolean isEmpty(String text) {
        return text == null || "".equals(text.trim());
    }

    /**
     * 格式化字符串
     *
     * @param s      模板字符串,如"0:{0},1:{1}";
     * @param strArr 字符串数组,如{"a","b"};
     * @return {0}代表第一个查询条件,替代第0个字符串数组; {1}代表第二个查询条件,替代第一个字符串数组;以此类推.
     */
    public static String format(String s, Object... strArr) {
        int i = 0;
        for (Object str : strArr) {
            // Replaces every occurrence of each index in turn, e.g. format("{0}-{1}-{0}", "a",
            // "b") gives "a-b-a". A null argument throws on toString, and placeholders with no
            // matching argument stay as they are.
            s = s.replace("{" + i + "}", str.toString());
            i++;
        }
        return s;
    }

    /**
     * List<String> 类似转字符串,分割符为separator,如"1,2,3,4,5"
     */
    public static String listToString(ArrayList<String> list, String separator) {
        if (list == null) {
            return "";
        }
        if (list instanceof ArrayList) {
            // [a, b] prints as "[a, b]", becomes "a,b" and then "a;b" for separator ";". Spaces
            // inside elements are removed as well, and commas inside elements also become
            // separators.
            return list.toString().replace("[", "").replace("]", "")
                    .replace(" ", "").replace(",", separator);
        } else {
            return "";// 不是约定的List，返回空
        }
    }

    /**
     * 字符串 分割转换为为List<String>
     */
    public static ArrayList<String> splitToList(String listStr) {
        ArrayList<String> list = new ArrayList<String>();
        // Null and "" both give an empty list. "a,,b" keeps the empty middle item, while split
        // drops trailing empty items, so "a,b," gives two.
        if (TextUtils.isEmpty(listStr)) {
            return list;
        }

        String[] arrStr = listStr.split(",");
        for (String id : arrStr) {
            list.add(id);
        }
        return list;
    }

    /**
     * Set<String> 类似转字符串,以逗号分隔,如"a,b,c,d,e"
     */
    public static String setToString(HashSet<String> set) {
        if (set == null) {
            return "";
        }
        if (set instanceof HashSet) {
            return set.toString().replace("[", "").replace("]", "").replace(" ", "");
        } else {
            return "";// 不是约定的HashSet，返回空
        }
    }

    /**
     * 字符串 分割转换为为HashSet<String>
     */
    public static HashSet<String> splitToSet(String str) {
        // Only null gives an empty set. "" splits into one empty string, so the set then holds "",
        // and duplicate items collapse.
        if (str == null) {
            return new HashSet<>();
        }

        String[] arrStr = str.split(",");
        HashSet<String> set = new HashSet<>();
        for (String item : arrStr) {
            set.add(item);
        }
        return set;
    }

    /**
     * Map类似转字符串,分割符为"asdfa=ddd1,yrsr=s3"
     */
    public static String mapToString(HashMap<String, String> map) {
        if (map == null) {
            return "";
        }
        if (map instanceof HashMap) {
            // HashMap prints as {k=v, k2=v2}, so the result is "k=v,k2=v2" in the map's iteration
            // order.
            return map.toString().replace("{", "").replace("}", "").replace(" ", "");
        } else {
            return "";// 不是约定的HashMap，返回空
        }
    }

    /**
     * 字符串 分割转换为为HashMap
     */
    public static HashMap<String, String> splitToMap(String str) {
        if (str == null) {
            return new HashMap<>();
        }

        String[] arrStr = str.split(",");
        HashMap<String, String> map = new HashMap<>();
        for (String item : arrStr) {
            // Items that do not split into exactly two parts are skipped, e.g. "a=1,b,c=2=3" keeps
            // only a=1. "k=" splits to one part and is dropped too.
            String[] items = item.split("=");
            if (items.length == 2) {
                map.put(items[0], items[1]);
            }
        }
        return map;
    }

    /**
     * json to map, 解析失败时返回null
     */
    public static Map<String, Object> jsonToMap(String json) {
        try {
            // A malformed string throws JSONException, which makes the method return null.
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            Map<String, Object> re = new HashMap<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Values keep their org.json types, such as Integer, String, JSONObject, JSONArray
                // or JSONObject.NULL; nested objects are not turned into maps.
                Object value = jsonObject.get(key);
                re.put(key, value);
            }
            return re;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
