/*
 * Binds CatalogItemHolder rows for the audio book's chapters, which are held by reference, and
 * maps each row to a list index according to ascending. getCurrentIndex applies the same mapping,
 * so the player's chapter can be found in the order shown.
 */
package com.prirenix.app000005.audiobook;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prirenix.app000005.model.AudioCallback;

import java.util.List;

/**
 * Chapter catalog that can show its list reversed without reordering the list itself.
 */
public class TableOfContentsAdapter extends RecyclerView.Adapter {

    private AudioBookActivity activity;

    private List<AudioCallback> chapters;
    /**
     * Starts ascending, so row p shows chapters[p] until setAscending(false) is called.
     */
    private boolean ascending = true;

    TableOfContentsAdapter(AudioBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createHolder, so the cast holds.
        bindHolder((CatalogItemHolder) holder, position);
    }

    public CatalogItemHolder createHolder(ViewGroup parent, int viewType) {
        return CatalogItemHolder.create(activity, parent);
    }

    public void bindHolder(CatalogItemHolder holder, int position) {
        // In descending order row p shows chapters[size - 1 - p]; with 5 chapters, row 0 shows
        // index 4.
        holder.bind(activity, ascending ? chapters.get(position) : chapters.get(getItemCount() - 1 - position));
    }

    @Override
    public int getItemCount() {
        // Null chapters give 0 rows, so bindHolder never runs before setChapters.
        return chapters == null ? 0 : chapters.size();
    }

    public List<AudioCallback> getChapters() {
        return chapters;
    }

    public void setChapters(List<AudioCallback> chapters) {
        // The list is held by reference and redrawn in full.
        this.chapters = chapters;
        notifyDataSetChanged();
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
        // Changing the order changes the index behind every row, so all rows are redrawn.
        notifyDataSetChanged();
    }

    /**
     * Row of the player's chapter in displayed order, matched by orderNum, or 0 when there is no
     * chapter or no match. Descending with 5 chapters, index 1 is row 3.
     */
    public int getCurrentIndex() {
        AudioPlayer player = AudioPlayer.getInstance();
        if (player.getChapter() == null || chapters == null) {
            return 0;
        }
        for (int i = 0; i < chapters.size(); i ++) {
            // If orderNum values repeat, the first matching chapter wins.
            if (player.getChapter().orderNum == chapters.get(i).orderNum) {
                return ascending ? i : chapters.size() - 1 - i;
            }
        }
        return 0;
    }

}
