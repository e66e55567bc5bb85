/*
 * Shows a list of media items as an image preview, starting at a given index. The fragment builds
 * its presenter through an overridable factory and answers the view calls with its own context and
 * parent fragment, both of which can be null when detached or when there is no parent. Everything
 * else comes from the base preview fragment.
 */
package com.prirenix.app000005.widget.mediapicker.feature.preview.image;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.prirenix.app000005.widget.mediapicker.base.presenter.MediaPresenter;
import com.prirenix.app000005.widget.mediapicker.data.bean.MediaItem;
import com.prirenix.app000005.widget.mediapicker.ui.fragment.BasePreviewFragment;

import java.util.List;

/**
 * 图片预览
 * 1.继承{@link BasePreviewFragment} 实现
 */
public class PreviewImageFragment extends BasePreviewFragment implements PreviewImageContract.PreviewImageView<PreviewImageContract.Presenter> {

    @Override
    protected MediaPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Protected so that a subclass can supply a different presenter. createPresenter returns
     * whatever this gives.
     */
    protected PreviewImageContract.Presenter newPresenter() {
        return new PreviewImagePresenter();
    }

    public void setPresenter(PreviewImageContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context provideContext() {
        return getContext();
    }

    @Override
    public Fragment provideParentFragment() {
        return getParentFragment();
    }

    /**
     * Assigns the list and start index straight to the inherited fields. The position is used as
     * given, with no range check here.
     */
    public static PreviewImageFragment newInstance(List<MediaItem> dataList, int position) {
        PreviewImageFragment imageFragment = new PreviewImageFragment();
        imageFragment.dataList = dataList;
        imageFragment.position = position;
        return imageFragment;
    }

    @Override
    protected void onReset() {

    }

}
