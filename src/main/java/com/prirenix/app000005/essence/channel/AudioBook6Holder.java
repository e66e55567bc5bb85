/*
 * Binds a channel section's title and up to six books into six book cards looked up once from the
 * given view. The constructor must run before bind, and each bind puts book index i into card i+1.
 */
package com.prirenix.app000005.essence.channel;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.audiobook.BookCardHolder;
import com.prirenix.app000005.essence.ChannelSection;

/**
 * Six-book recommendation (6图位)
 */
public class AudioBook6Holder {

    private TextView reasonText;
    private BookCardHolder audioBook1;
    private BookCardHolder audioBook2;
    private BookCardHolder audioBook3;
    private BookCardHolder audioBook4;
    private BookCardHolder audioBook5;
    private BookCardHolder audioBook6;

    private Context context;

    public AudioBook6Holder(Context context, View view) {
        this.context = context;
        reasonText = (TextView) view.findViewById(R.id.recommend_reason_text_view);
        audioBook1 = new BookCardHolder(view.findViewById(R.id.audio_book_1));
        audioBook2 = new BookCardHolder(view.findViewById(R.id.audio_book_2));
        audioBook3 = new BookCardHolder(view.findViewById(R.id.audio_book_3));
        audioBook4 = new BookCardHolder(view.findViewById(R.id.audio_book_4));
        audioBook5 = new BookCardHolder(view.findViewById(R.id.audio_book_5));
        audioBook6 = new BookCardHolder(view.findViewById(R.id.audio_book_6));
    }

    /**
     * The recommendation text comes from the section title, not from a separate field.
     */
    public void bind(ChannelSection section) {
        reasonText.setText(section.title);
        // A slot is filled only when the list is longer than its index, so a null or short list
        // skips the rest. Skipped cards are not cleared: with four books, cards 5 and 6 keep their
        // earlier content.
        if (section.books != null && section.books.size() > 0) {
            audioBook1.bindBook(section.books.get(0));
        }
        if (section.books != null && section.books.size() > 1) {
            audioBook2.bindBook(section.books.get(1));
        }
        if (section.books != null && section.books.size() > 2) {
            audioBook3.bindBook(section.books.get(2));
        }
        if (section.books != null && section.books.size() > 3) {
            audioBook4.bindBook(section.books.get(3));
        }
        if (section.books != null && section.books.size() > 4) {
            audioBook5.bindBook(section.books.get(4));
        }
        if (section.books != null && section.books.size() > 5) {
            audioBook6.bindBook(section.books.get(5));
        }
    }
}
