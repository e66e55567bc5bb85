/*
 * Subclasses choose the request path and key in their constructor, and may override rows to change
 * how each record prints. onCreateView builds the list, starts one GET with the key as a
 * parameter, and returns at once. When the response arrives, its list array is turned into rows
 * that replace whatever the adapter held. The empty view is attached before the request, so it
 * shows until rows arrive and stays if the list comes back empty.
 */
package com.prirenix.app000005.personalcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prirenix.app000005.R;
import com.prirenix.app000005.common.api.ApiRequest;
import com.prirenix.app000005.common.utils.TextFormatter;
import com.prirenix.app000005.personalcenter.bean.MoneyRecordBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import platform.http.callback.HttpCallback;

/**
 * A page of the money records: the signed-in user's records of one kind, loaded from one path
 * (with the key the screen was opened with), one row each; an empty list shows its empty text.
 */
abstract class RecordListFragment extends Fragment {
    private final String path;
    private final String key;
    /**
     * Created in onCreateView and filled by the request callback, so a new one is made each time
     * the view is rebuilt.
     */
    private ArrayAdapter<String> adapter;

    RecordListFragment(String path, String key) {
        this.path = path;
        this.key = key;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_list, container, false);
        ListView list = view.findViewById(R.id.record_list);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setEmptyView(view.findViewById(R.id.record_empty));
        Map<String, String> params = new HashMap<>();
        params.put("key", key);
        new ApiRequest(path).get(params, new HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(@NonNull JSONObject data) {
                // Clearing first means a repeated load cannot add duplicate rows.
                adapter.clear();
                adapter.addAll(rows(data.getJSONArray("list")));
            }
        });
        return view;
    }

    /** One row of text per record; the money records' rows by default. */
    List<String> rows(JSONArray list) {
        List<String> rows = new ArrayList<>();
        for (MoneyRecordBean record : list.toJavaList(MoneyRecordBean.class)) {
            // For example, event "charge" with money 100 gives "charge  100", with the formatted
            // time on a second line.
            rows.add(record.event + "  " + record.money + "\n" + TextFormatter.formatSysMsgDate(record.ctime));
        }
        return rows;
    }
}
