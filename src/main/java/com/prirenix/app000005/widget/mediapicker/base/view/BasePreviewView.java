/*
 * The parent fragment is the one BasePreviewPresenter closes when a page is tapped.
 */
package com.prirenix.app000005.widget.mediapicker.base.view;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * A preview page: it gives its presenter a context and the picker fragment that shows it.
 */
public interface BasePreviewView<P> extends BaseView<P> {
    Context provideContext();

    Fragment provideParentFragment();
}
