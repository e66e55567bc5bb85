/*
 * Ties a MediaPresenter to a DialogFragment's lifecycle. onCreate makes the presenter through
 * createPresenter and attaches this fragment as its view, and resume and pause are passed on to
 * it. onDestroy lets the subclass release its data and media, then destroys the presenter and
 * drops it.
 */
package com.prirenix.app000005.widget.mediapicker.ui.dialogfragment;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.prirenix.app000005.widget.mediapicker.base.presenter.MediaPresenter;
import com.prirenix.app000005.widget.mediapicker.base.view.BaseView;

/**
 * A picker dialog with a presenter: made and attached in onCreate, told of resume and pause, and
 * destroyed (its player released) with the dialog, after the dialog's data is let go.
 */
public abstract class BasePresenterDialogFragment extends DialogFragment {
    protected MediaPresenter presenter;

    protected abstract MediaPresenter createPresenter();

    protected abstract void releaseData();

    protected abstract void clearMedia();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // The subclass must implement BaseView or this cast throws; a null presenter is allowed,
        // and every later call is then skipped.
        if (presenter != null) presenter.attachView((BaseView) this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) presenter.dispatchResume();
    }

    @Override
    public void onPause() {
        // Pause reaches the presenter before the fragment's own onPause, the reverse of resume,
        // which is passed on after super.
        if (presenter != null) presenter.dispatchPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // releaseData and clearMedia run while the presenter still exists, before it is destroyed.
        releaseData();
        clearMedia();
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroy();
    }
}
