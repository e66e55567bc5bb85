/*
 * Inflates the audio-information row and copies a book's name, author, narrator and introduction
 * into four text views, as one RecyclerView item; create() builds the view and holder, and bind()
 * fills it each time the item is shown.
 */
package com.prirenix.app000005.audiobook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.model.AudioBook;

class AudioInfoHolder extends RecyclerView.ViewHolder {

    static AudioInfoHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.audio_book_item_audio_information, parent, false);
        return new AudioInfoHolder(view);
    }

    TextView nameView;
    TextView authorView;
    TextView hostView;
    TextView introView;

    AudioInfoHolder(View view) {
        super(view);
        nameView = (TextView) view.findViewById(R.id.book_name_text_view);
        authorView = (TextView) view.findViewById(R.id.auth_text_view);
        hostView = (TextView) view.findViewById(R.id.zhubo_text_view);
        introView = (TextView) view.findViewById(R.id.book_introduction_text_view);
    }

    /**
     * Each call sets all four views, so a recycled holder keeps no text from an earlier book.
     */
    void bind(AudioBookActivity activity, AudioBook book) {
        nameView.setText(book.name);
        authorView.setText(book.author);
        hostView.setText(book.narrator);
        introView.setText(book.introduction);
    }

}
