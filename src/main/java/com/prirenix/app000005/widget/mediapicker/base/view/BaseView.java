/*
 * The view receives its presenter through setPresenter; P is the presenter's type.
 */
package com.prirenix.app000005.widget.mediapicker.base.view;

/**
 * A picker view that is handed its presenter.
 */
public interface BaseView<P> {
    void setPresenter(P presenter);
}
