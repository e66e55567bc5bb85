/*
 * Backs the detail list with a fixed layout of three rows built from one AudioBook and the current
 * chapter. Position 0 is the player row, 1 the book info row and 2 the recommendation row, and
 * each row has its own holder created and bound by view type. The list stays empty until setData
 * supplies a book, then every row is redrawn.
 */
package com.prirenix.app000005.audiobook;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prirenix.app000005.model.AudioBook;
import com.prirenix.app000005.model.AudioCallback;

class AudioBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_PLAYER = 0;
    private static final int TYPE_INFO = 1;
    private static final int TYPE_RECOMMEND = 2;
    /**
     * Passed to each holder on create and bind.
     */
    private final AudioBookActivity activity;
    private AudioBook audioBook;
    private AudioCallback chapter;

    AudioBookAdapter(AudioBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_PLAYER: {
                return AudioPlayerHolder.create(activity, parent);
            }
            case TYPE_INFO: {
                return AudioInfoHolder.create(activity, parent);
            }
            case TYPE_RECOMMEND: {
                return RecommendHolder.create(activity, parent);
            }
        }
        // Only reached for a view type other than the three that getItemViewType returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.getItemViewType(position)) {
            case TYPE_PLAYER: {
                ((AudioPlayerHolder) holder).bind(activity, audioBook, chapter);
                break;
            }
            case TYPE_INFO: {
                ((AudioInfoHolder) holder).bind(activity, audioBook);
                break;
            }
            case TYPE_RECOMMEND: {
                ((RecommendHolder) holder).bind(activity, audioBook);
                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position from 2 upward maps to the recommendation row, but getItemCount caps the
        // list at 3, so only position 2 does.
        if (position == 0) {
            return TYPE_PLAYER;
        } else if (position == 1) {
            return TYPE_INFO;
        } else {
            return TYPE_RECOMMEND;
        }
    }

    @Override
    public int getItemCount() {
        // No rows while audioBook is null, which keeps the holders from binding before data
        // arrives.
        return this.audioBook == null ? 0 : 3;
    }

    /**
     * Replaces both values and redraws all rows; the activity calls it after the chapter request
     * and on a chapter switch.
     */
    public void setData(AudioBook detail, AudioCallback chapter) {
        this.audioBook = detail;
        this.chapter = chapter;
        this.notifyDataSetChanged();
    }
}
