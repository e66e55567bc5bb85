/*
 * Declares the contract between the media picker screen and its presenter. The view side handles
 * back presses, previews, launching capture or pick, and a loading signal. The presenter fills in
 * and wires up the bucket label, toolbar, list adapter and confirm button.
 */
package com.prirenix.app000005.widget.mediapicker.feature.main.detail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenix.app000005.widget.mediapicker.base.view.BaseView;
import com.prirenix.app000005.widget.mediapicker.base.presenter.BaseAbstractPresenter;
import com.prirenix.app000005.widget.mediapicker.data.type.MediaType;
import com.prirenix.app000005.widget.mediapicker.data.bean.MediaItem;

import java.lang.ref.WeakReference;
import java.util.List;

interface MediaPickerContract {


    interface MediaPickerView<P extends BaseAbstractPresenter> extends BaseView<P> {
        /**
         * 回退键
         */
        void onBackPressed();

        void showPreview(List<MediaItem> list, int position, MediaType type );

        void launchMediaChooser(boolean takePhoto);

        void showLoading();

    }

    /**
     * The abstract methods are package-private, so only presenters in this package can implement
     * them. The view hands over its widgets and the presenter configures them.
     */
    abstract class Presenter<V extends MediaPickerView> extends BaseAbstractPresenter<V> {

        abstract String getBucketTitle(Context context);

        abstract void showBucketMenu(Context context, View anchor, TextView bucketTextView, View contentView, RecyclerView rv);

        abstract void updateCount(TextView countView, int viewColor);

        abstract void setupToolbar(FragmentActivity activity, Toolbar toolbar);

        abstract void bindAdapter(RecyclerView listView,TextView confirmView) ;

        /**
         * Takes the confirm view through a WeakReference, so the presenter holds no strong
         * reference to it.
         */
        abstract void updateSelection(boolean enabled, int count, int mode, WeakReference<TextView> confirmView);
    }


}
