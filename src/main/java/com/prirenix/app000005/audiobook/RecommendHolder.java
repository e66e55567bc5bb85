/*
 * Shows the first recommendation group of a book across six fixed book cards, each wrapped by a
 * BookCardHolder built once in the constructor. bind() writes the group's reason and hands
 * summaries to the cards in order.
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
import com.prirenix.app000005.bean.BookListResponse;

import java.util.List;

class RecommendHolder extends RecyclerView.ViewHolder {

    static RecommendHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.audio_book_item_audio_recommendation, parent, false);
        return new RecommendHolder(view);
    }

    TextView reasonView;
    BookCardHolder book1View;
    BookCardHolder book2View;
    BookCardHolder book3View;
    BookCardHolder book4View;
    BookCardHolder book5View;
    BookCardHolder book6View;

    RecommendHolder(View view) {
        super(view);
        reasonView = (TextView) view.findViewById(R.id.recommend_reason_text_view);
        // Each card id gets its own BookCardHolder rooted at that view.
        book1View = new BookCardHolder(view.findViewById(R.id.audio_book_1));
        book2View = new BookCardHolder(view.findViewById(R.id.audio_book_2));
        book3View = new BookCardHolder(view.findViewById(R.id.audio_book_3));
        book4View = new BookCardHolder(view.findViewById(R.id.audio_book_4));
        book5View = new BookCardHolder(view.findViewById(R.id.audio_book_5));
        book6View = new BookCardHolder(view.findViewById(R.id.audio_book_6));
    }

    void bind(AudioBookActivity activity, AudioBook book) {
        // A null or empty recommendation list returns before anything is written, leaving the
        // reason and cards as they were.
        if (book.recommendations == null || book.recommendations.size() == 0) {
            return;
        }
        reasonView.setText(book.recommendations.get(0).reason);
        // Only the first group is used. Summaries fill cards by index: with four summaries, cards
        // 1 to 4 are bound and cards 5 and 6 are left as they were; summaries past the sixth are
        // ignored.
        List<BookListResponse.BookSummary> audioBooks = book.recommendations.get(0).books;
        if (audioBooks.size() > 0) {
            book1View.bindSummary(audioBooks.get(0));
        }
        if (audioBooks.size() > 1) {
            book2View.bindSummary(audioBooks.get(1));
        }
        if (audioBooks.size() > 2) {
            book3View.bindSummary(audioBooks.get(2));
        }
        if (audioBooks.size() > 3) {
            book4View.bindSummary(audioBooks.get(3));
        }
        if (audioBooks.size() > 4) {
            book5View.bindSummary(audioBooks.get(4));
        }
        if (audioBooks.size() > 5) {
            book6View.bindSummary(audioBooks.get(5));
        }
    }
}
