/*
 * Binds a channel section's title and up to four books into four book cards that the constructor
 * looks up once. Each bind call fills the cards in list order, so the first book goes into the
 * first card.
 */
package com.prirenix.app000005.essence.channel;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.audiobook.BookCardHolder;
import com.prirenix.app000005.essence.ChannelSection;

/**
 * Four-book recommendation (4图位)
 */

public class AudioBook4Holder {

    private TextView reasonText;
    private BookCardHolder audioBook1;
    private BookCardHolder audioBook2;
    private BookCardHolder audioBook3;
    private BookCardHolder audioBook4;

    private Context context;

    public AudioBook4Holder(Context context, View view) {
        this.context = context;
        reasonText = (TextView) view.findViewById(R.id.recommend_reason_text_view);
        audioBook1 = new BookCardHolder(view.findViewById(R.id.audio_book_1));
        audioBook2 = new BookCardHolder(view.findViewById(R.id.audio_book_2));
        audioBook3 = new BookCardHolder(view.findViewById(R.id.audio_book_3));
        audioBook4 = new BookCardHolder(view.findViewById(R.id.audio_book_4));
    }

    public void bind(ChannelSection section) {
        reasonText.setText(section.title);
        // A slot is bound only when the list is longer than its index. A null or short list
        // therefore leaves the later cards as they were: with two books, cards 3 and 4 keep
        // whatever they last showed.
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
    }
}
