/*
 * Feeds a photo grid whose position 0 is a capture tile followed by one tile per PhotoItem.
 * Adapter position p maps to items[p-1], and getItemCount adds one for the tile. Selection lives
 * in an insertion-ordered set that setSelectedPaths rebuilds from file paths; binding marks each
 * tile checked by membership. Checkbox taps go to an external listener, tile taps to the base
 * adapter's click listener.
 */
package platform.photo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import platform.photo.core.PhotoConfig;
import platform.photo.core.PhotoItem;
import platform.photo.widget.CaptureItemView;
import platform.photo.widget.PhotoItemView;

public class AlbumAdapter extends BaseListAdapter<PhotoItem> {

    private static final int TYPE_CAPTURE = 0;
    private static final int TYPE_PHOTO = 1;
    private Picasso imageLoader;
    private boolean single;
    /**
     * Keeps photos in the order they were added and ignores duplicates. getSelectedPhotos returns
     * this same set.
     */
    private Set<PhotoItem> selectedPhotos = new LinkedHashSet<>();

    public void setImageLoader(Picasso imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    public AlbumAdapter(@NonNull Context context) {
        // The item view class comes from PhotoConfig. The base constructor resolves its Context
        // constructor here and throws if there is none.
        super(context, PhotoConfig.getInstance().getItemViewClass());
    }

    public Set<PhotoItem> getSelectedPhotos() {
        return selectedPhotos;
    }

    private View.OnClickListener onCheckedClickListener = null;

    public View.OnClickListener getOnCheckedClickListener() {
        return onCheckedClickListener;
    }

    public void setOnCheckedClickListener(View.OnClickListener onCheckedClickListener){
        this.onCheckedClickListener = onCheckedClickListener;
    }

    @Override
    public ItemViewHolder<PhotoItem> onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_CAPTURE) {
            CaptureItemView itemView = new CaptureItemView(context);
            // The capture tile is built directly instead of through the reflective factory, but
            // shares the base item click listener.
            itemView.getView().setOnClickListener(itemClickListener);
            return new ItemViewHolder<PhotoItem>(itemView);
        } else {
            ItemViewHolder<PhotoItem> viewHolder = super.onCreateViewHolder(parent, viewType);
            // Assumes PhotoConfig's view class is a PhotoItemView. single is applied only at
            // creation, so a later setSingle reaches only newly created holders.
            PhotoItemView itemView = (PhotoItemView) viewHolder.itemView;
            itemView.setSingle(single);
            itemView.setOnCheckedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the field at click time, so a listener set after the holders exist
                    // still receives clicks.
                    if (onCheckedClickListener != null) {
                        onCheckedClickListener.onClick(view);
                    }
                }
            });
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        int itemViewType = getItemViewType(position);
        if (itemViewType == TYPE_CAPTURE) {
            /**
             * ItemViewType is TYPE_CAPTURE, just ignore
             */
            return;
        }

        // Steps past the capture tile: position 1 binds items[0], position 5 binds items[4].
        position -= 1;

        final PhotoItem photo = items.get(position);
        PhotoItemView itemView = (PhotoItemView) holder.itemView;
        itemView.set(photo);
        // setImageLoader must have been called before any photo tile is bound.
        this.imageLoader
                .load(new File(photo.path))
                .into(itemView.getPhotoView());
        itemView.setIsChecked(selectedPhotos.contains(photo));

    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    @Nullable
    private PhotoItem findPhotoByPath(String filePath) {
        // Checks the selection first, then items, so a selected photo no longer in items is still
        // found. The first path match wins.
        for (PhotoItem photo : selectedPhotos) {
            if (TextUtils.equals(photo.path, filePath)) {
                return photo;
            }
        }

        for (PhotoItem photo : items) {
            if (TextUtils.equals(photo.path, filePath)) {
                return photo;
            }
        }

        return null;
    }

    public void setSelectedPaths(List<String> selectedPaths) {

        // Unknown paths are dropped and repeated paths collapse in the set: ["a","x","a"] with
        // only "a" known yields {a}. Matches are collected before clearing because findPhotoByPath
        // also searches the current selection.
        List<PhotoItem> ps = new ArrayList<>(items.size());

        for (String path : selectedPaths) {
            PhotoItem p = findPhotoByPath(path);
            if (p != null) {
                ps.add(p);
            }
        }

        this.selectedPhotos.clear();
        for (PhotoItem p : ps) {
            this.selectedPhotos.add(p);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return TYPE_CAPTURE;
        }

        return TYPE_PHOTO;
    }
}
