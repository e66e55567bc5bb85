/*
 * Declares the view and presenter pair for image preview. Neither adds a member; they only narrow
 * the base preview types so each side is typed against the other.
 */
package com.prirenix.app000005.widget.mediapicker.feature.preview.image;

import com.prirenix.app000005.widget.mediapicker.base.view.BasePreviewView;
import com.prirenix.app000005.widget.mediapicker.base.presenter.BasePreviewPresenter;

/**
 * 图片预览接口约定
 * 继承{@link BasePreviewPresenter}实现
 */
@SuppressWarnings(value = "unchecked")
interface PreviewImageContract {

    interface PreviewImageView<P extends Presenter> extends BasePreviewView<P> {

    }

    abstract class Presenter<V extends PreviewImageView> extends BasePreviewPresenter<V> {

    }
}
