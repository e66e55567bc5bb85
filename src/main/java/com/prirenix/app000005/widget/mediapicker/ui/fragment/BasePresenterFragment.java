/*
 * Ties a MediaPresenter to a Fragment's lifecycle. onCreate obtains the presenter through
 * providePresenter, attaches this fragment as its view, then calls onPresenterReady. Resume and
 * pause are passed on, and onDestroy releases the player and resets state before destroying the
 * presenter.
 */
package com.prirenix.app000005.widget.mediapicker.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.prirenix.app000005.widget.mediapicker.base.presenter.MediaPresenter;
import com.prirenix.app000005.widget.mediapicker.base.view.BaseView;

/**
 * A picker fragment with a presenter: made and attached in onCreate, told of resume and pause, and
 * destroyed with the fragment after the fragment's player and state are let go.
 */
public abstract class BasePresenterFragment extends Fragment {
    protected MediaPresenter presenter;

    protected abstract MediaPresenter createPresenter();

    protected abstract void onReset();

    /**
     * Subclasses can override this to supply the presenter another way; by default it comes from
     * createPresenter.
     */
    protected MediaPresenter providePresenter() {
        return createPresenter();
    }

    protected void onPresenterReady() {
    }

    protected void releasePlayer() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = providePresenter();
        if (presenter != null) {
            presenter.attachView((BaseView) this);
            // Runs only when a presenter was made, and only after it is attached.
            onPresenterReady();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) presenter.dispatchResume();
    }

    @Override
    public void onPause() {
        if (presenter != null) presenter.dispatchPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // releasePlayer and onReset run before the presenter is destroyed; the field is then
        // nulled so later lifecycle calls skip it.
        releasePlayer();
        onReset();
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroy();
    }

    /**
     * A fragment tells its host that it is ready or asks it to show something, with the details in
     * the bundle.
     */
    public interface FragmentCallback {
        void onFragmentReady(Fragment fragment, Bundle bundle);
    }
}
