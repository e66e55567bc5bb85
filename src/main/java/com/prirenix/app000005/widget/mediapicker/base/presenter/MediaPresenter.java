/*
 * The expected order of calls is attachView, then any resume and pause pairs, then onDestroy,
 * which in the base class releases and then detaches.
 */
package com.prirenix.app000005.widget.mediapicker.base.presenter;

import com.prirenix.app000005.widget.mediapicker.base.view.BaseView;

/**
 * What the picker's fragments call on their presenter over their lifecycle.
 */
public interface MediaPresenter {
    void attachView(BaseView view);

    void detachView();

    void dispatchResume();

    void dispatchPause();

    void release();

    void onDestroy();
}
