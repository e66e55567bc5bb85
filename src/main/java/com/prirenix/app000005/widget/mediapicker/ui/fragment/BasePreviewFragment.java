/*
 * Builds the preview screen's view and passes its list, the media and the start page to the
 * presenter, which must be a BasePreviewPresenter. dataList and position must be set before
 * onCreateView runs, because they are passed as they are at that point.
 */
package com.prirenix.app000005.widget.mediapicker.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.widget.mediapicker.base.presenter.BasePreviewPresenter;
import com.prirenix.app000005.widget.mediapicker.data.bean.MediaItem;
import com.prirenix.app000005.widget.mediapicker.data.config.MediaPickerConfig;
import com.prirenix.app000005.widget.mediapicker.feature.main.container.MediaPickerActivity;

import java.util.List;

/**
 * A preview shown over the picker (a BasePreviewView of its contract): a pager over dataList,
 * opened at position.
 */
public abstract class BasePreviewFragment extends BasePresenterFragment {
    protected List<MediaItem> dataList;
    protected int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mp_fragment_preview, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_mp_preview_list);
        // The config comes only from a MediaPickerActivity host; under any other activity the
        // presenter gets null.
        MediaPickerConfig config = getActivity() instanceof MediaPickerActivity ? ((MediaPickerActivity) getActivity()).getConfig() : null;
        ((BasePreviewPresenter) presenter).bind(recyclerView, dataList, position, config);
        return view;
    }
}
