/*
 * Runs the picker screen. bindAdapter sets up the grid and starts a MediaStore query on a new
 * thread, and onLoaded takes the result on the main thread to fill allItems and the per-folder
 * buckets. showBucket then puts the chosen bucket into the adapter, with a camera cell first when
 * configured, and refreshes the count title. Taps come back through onItemClick, which edits the
 * adapter's selection and publishes the new count to the fragment's MediaPickerViewModel.
 * Callbacks that run after a delay check isViewDetached before touching the view.
 */
package com.prirenix.app000005.widget.mediapicker.feature.main.detail;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.widget.mediapicker.data.bean.MediaInfo;
import com.prirenix.app000005.widget.mediapicker.data.bean.MediaItem;
import com.prirenix.app000005.widget.mediapicker.data.config.MediaPickerConfig;
import com.prirenix.app000005.widget.mediapicker.data.type.MediaType;
import com.prirenix.app000005.widget.mediapicker.ui.adapter.BaseMediaPickerAdapter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The picker: reads the device's media of the config's type from the MediaStore (within the size
 * limits, newest first), groups it by folder (bucket), shows a bucket in the grid, keeps the
 * selection and sends taps to a preview or the camera.
 */
class MediaPickerPresenter extends MediaPickerContract.Presenter<MediaPickerContract.MediaPickerView>
        implements BaseMediaPickerAdapter.OnItemClickListener {

    private final MediaPickerConfig config;
    /**
     * Maps a folder name to its items; the LinkedHashMap keeps folders in first-seen order, and
     * because the query is newest first, each folder is placed by its newest item.
     */
    private final Map<String, List<MediaItem>> buckets = new LinkedHashMap<>();
    private final List<MediaItem> allItems = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The name of the shown bucket; null means all media.
     */
    private String bucket;
    private MediaPickerAdapter adapter;
    private MediaPickerViewModel viewModel;
    private WeakReference<TextView> countViewRef;
    private int countColor;

    MediaPickerPresenter(MediaPickerConfig config) {
        this.config = config;
    }

    /** The shown bucket's name; all media at first. */
    @Override
    String getBucketTitle(Context context) {
        return bucket != null ? bucket : context.getString(R.string.mp_bucket_all);
    }

    @Override
    void showBucketMenu(final Context context, View anchor, final TextView bucketTextView, View contentView, final RecyclerView rv) {
        final List<String> names = new ArrayList<>();
        // The null entry stands for all media and always comes first, so a menu row's position
        // indexes names directly.
        names.add(null);
        names.addAll(buckets.keySet());
        List<String> labels = new ArrayList<>();
        for (String name : names) {
            // Each row reads like Camera (12); the count is the bucket's media only, without the
            // camera cell.
            labels.add((name == null ? context.getString(R.string.mp_bucket_all) : name) + " (" + itemsOf(name).size() + ")");
        }
        final ListPopupWindow popup = new ListPopupWindow(context);
        popup.setAnchorView(anchor);
        // Before the content view is laid out its width is 0, so in that case the popup sizes
        // itself to its rows.
        popup.setWidth(contentView.getWidth() > 0 ? contentView.getWidth() : ListPopupWindow.WRAP_CONTENT);
        popup.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, labels));
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bucket = names.get(position);
                showBucket();
                rv.scrollToPosition(0);
                popup.dismiss();
            }
        });
        popup.show();
    }

    /** The bucket title shows its item count in the given colour. */
    @Override
    void updateCount(TextView countView, int viewColor) {
        // The view is held weakly so the presenter does not keep it alive; its text is set only on
        // the next showBucket.
        countViewRef = new WeakReference<>(countView);
        countColor = viewColor;
    }

    @Override
    void setupToolbar(FragmentActivity activity, Toolbar toolbar) {
        toolbar.setBackgroundColor(config.getViewConfig().getTopBarColor());
        toolbar.setTitleTextColor(config.getViewConfig().getTopBarTextColor());
        // The title array is indexed by the media type's ordinal, so its entries must follow the
        // enum's declaration order.
        toolbar.setTitle(activity.getResources().getStringArray(R.array.mp_titles)[config.getMediaType().ordinal()]);
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isViewDetached()) viewRef.get().onBackPressed();
            }
        });
    }

    @Override
    void bindAdapter(RecyclerView listView, TextView confirmView) {
        // The background query gets the application context, so it holds no reference to the
        // activity.
        final Context context = listView.getContext().getApplicationContext();
        confirmView.setTextColor(config.getViewConfig().getTopBarTextColor());
        listView.setBackgroundColor(config.getViewConfig().getBackgroundColor());
        listView.setLayoutManager(new GridLayoutManager(listView.getContext(), config.getColumnCount()));
        // The grid starts empty and is filled in onLoaded.
        adapter = new MediaPickerAdapter(R.layout.mp_rv_media_item, new ArrayList<MediaItem>(), this, config);
        adapter.setImageEngine(config.getImageEngine());
        listView.setAdapter(adapter);
        // The view must be a Fragment; the view model is scoped to it, so the selected count lives
        // as long as that fragment.
        viewModel = ViewModelProviders.of((Fragment) viewRef.get()).get(MediaPickerViewModel.class);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<MediaItem> items = query(context.getContentResolver());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onLoaded(items);
                    }
                });
            }
        }).start();
    }

    @Override
    void updateSelection(boolean enabled, int count, int mode, WeakReference<TextView> confirmView) {
        // Nothing happens once the confirm view has been collected.
        TextView confirm = confirmView.get();
        if (confirm == null) return;
        confirm.setEnabled(enabled);
        // When enabled, the label is mp_confirm_count formatted with count and mode, for example 3
        // and 9; when disabled it is the plain mp_confirm.
        confirm.setText(enabled ? confirm.getContext().getString(R.string.mp_confirm_count, count, mode)
                : confirm.getContext().getString(R.string.mp_confirm));
    }

    /**
     * The camera cell opens the camera (images) or a system app's picker. A tap on an item opens
     * its preview when the config allows it; otherwise, and on the check, it selects or unselects
     * the item. Past the maximum, single select moves the selection, multi-select refuses.
     */
    @Override
    public void onItemClick(boolean selectAvailable, int position, int selectState, MediaItem item) {
        if (isViewDetached()) return;
        // The camera cell has no media: tapping it asks for the camera when picking images, and
        // for a system app's picker otherwise.
        if (item.getMediaInfo() == null) {
            viewRef.get().launchMediaChooser(config.getMediaType() == MediaType.TYPE_IMAGE);
            return;
        }
        if (selectState == BaseMediaPickerAdapter.SELECT_STATE_NONE && config.isShowPreview()) {
            List<MediaItem> media = itemsOf(bucket);
            // The index counts within the bucket's media, which has no camera cell, so it can be
            // one less than the adapter position.
            viewRef.get().showPreview(media, media.indexOf(item), config.getMediaType());
            return;
        }
        if (adapter.isSelected(item)) {
            adapter.setSelected(item, false);
        } else if (selectAvailable || !config.isMultiSelect()) {
            if (!selectAvailable) adapter.clearSelection();
            adapter.setSelected(item, true);
        } else {
            Context context = ((Fragment) viewRef.get()).getContext();
            Toast.makeText(context, context.getString(R.string.mp_select_max, config.getMode()), Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only after the selection changed, because the toast branch returns first.
        viewModel.getSelectedCount().setValue(adapter.getSelectedItems().size());
    }

    private List<MediaItem> query(ContentResolver resolver) {
        // Video and audio read their own tables; every other type reads images.
        Uri uri = config.getMediaType() == MediaType.TYPE_VIDEO ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : config.getMediaType() == MediaType.TYPE_AUDIO ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        StringBuilder selection = new StringBuilder();
        List<String> args = new ArrayList<>();
        // A limit of 0 or less is left out. Limits of 1000 and 5000 give "size >= ? AND size <= ?"
        // with args 1000 and 5000, and with neither limit the selection is null.
        if (config.getMinFileSize() > 0) {
            selection.append(MediaStore.MediaColumns.SIZE).append(" >= ?");
            args.add(String.valueOf(config.getMinFileSize()));
        }
        if (config.getMaxFileSize() > 0) {
            selection.append(selection.length() > 0 ? " AND " : "").append(MediaStore.MediaColumns.SIZE).append(" <= ?");
            args.add(String.valueOf(config.getMaxFileSize()));
        }
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE};
        List<MediaItem> items = new ArrayList<>();
        // Column indexes 0, 1 and 2 below follow the projection's order; the sort puts the newest
        // media first.
        Cursor cursor = resolver.query(uri, projection, selection.length() > 0 ? selection.toString() : null,
                args.toArray(new String[0]), MediaStore.MediaColumns.DATE_ADDED + " DESC");
        // A null cursor gives an empty list, the same as a store with no media.
        if (cursor == null) return items;
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // Rows without a file path are skipped.
            if (path == null) continue;
            File parent = new File(path).getParentFile();
            // The bucket is only the parent folder's name, so /a/Camera and /b/Camera share one
            // bucket; a file with no parent goes under "/".
            items.add(new MediaItem(new MediaInfo(path, cursor.getString(1), cursor.getLong(2)),
                    parent == null ? "/" : parent.getName()));
        }
        cursor.close();
        return items;
    }

    private void onLoaded(List<MediaItem> items) {
        // Drops the result if the view went away while the query ran.
        if (isViewDetached()) return;
        // Clearing first makes a later load replace the earlier items instead of adding to them.
        allItems.clear();
        buckets.clear();
        List<String> selectedPaths = config.getSelectedPaths();
        for (MediaItem item : items) {
            allItems.add(item);
            if (!buckets.containsKey(item.getBucket())) buckets.put(item.getBucket(), new ArrayList<MediaItem>());
            buckets.get(item.getBucket()).add(item);
            // Items whose path is in the config's list start selected, in the order the query
            // returns them rather than the order of that list.
            if (selectedPaths != null && selectedPaths.contains(item.getMediaInfo().getPath())) {
                adapter.setSelected(item, true);
            }
        }
        showBucket();
        // Publishes the preselected count so the confirm button starts in the right state.
        viewModel.getSelectedCount().setValue(adapter.getSelectedItems().size());
        viewRef.get().showLoading();
    }

    private List<MediaItem> itemsOf(String name) {
        // A name that is not a bucket gives null.
        return name == null ? allItems : buckets.get(name);
    }

    private void showBucket() {
        List<MediaItem> cells = new ArrayList<>();
        // The camera cell is a MediaItem with no media and no bucket; a new list is built on every
        // call and handed to the adapter.
        if (config.isShowCamera()) cells.add(new MediaItem(null, null));
        cells.addAll(itemsOf(bucket));
        adapter.setNewData(cells);
        TextView countView = countViewRef == null ? null : countViewRef.get();
        if (countView != null) {
            String title = getBucketTitle(countView.getContext());
            SpannableString text = new SpannableString(title + " (" + itemsOf(bucket).size() + ")");
            // Only the count is coloured: for "Camera (12)" the span runs from index 6 to the end.
            text.setSpan(new ForegroundColorSpan(countColor), title.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            countView.setText(text);
        }
    }
}
