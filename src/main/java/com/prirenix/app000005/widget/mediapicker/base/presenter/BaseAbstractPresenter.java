/*
 * Subclasses check isViewDetached before using viewRef, because the view can be detached or
 * garbage collected at any time. dispatchResume and dispatchPause are final and call the
 * overridable hooks, which do nothing by default.
 */
package com.prirenix.app000005.widget.mediapicker.base.presenter;

import com.prirenix.app000005.widget.mediapicker.base.view.BaseView;

import java.lang.ref.WeakReference;

/**
 * Holds its view weakly and passes the view's resume and pause on. On destroy it releases what it
 * holds and lets the view go.
 */
public abstract class BaseAbstractPresenter<V extends BaseView> implements MediaPresenter {
    protected WeakReference<V> viewRef;

    @SuppressWarnings("unchecked")
    @Override
    public void attachView(BaseView view) {
        // Unchecked cast: a view that is not of type V is only noticed later, when viewRef.get()
        // is used as V.
        viewRef = new WeakReference<>((V) view);
    }

    @Override
    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    protected boolean isViewDetached() {
        return viewRef == null || viewRef.get() == null;
    }

    @Override
    public final void dispatchResume() {
        onResume();
    }

    @Override
    public final void dispatchPause() {
        onPause();
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    @Override
    public void release() {
    }

    @Override
    public void onDestroy() {
        // Release runs before detach, so it can still reach the view.
        release();
        detachView();
    }
}
