/*
 * Wraps one book card view, outside any RecyclerView, and fills it from either a full AudioBook or
 * a list summary; tapping the card routes that item's url through PushRouter. The tag, author and
 * narrator views may be absent from a given layout, so each is null-checked.
 */
package com.prirenix.app000005.audiobook;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.model.AudioBook;
import com.prirenix.app000005.bean.BookListResponse;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.common.utils.ImageLoader;

public class BookCardHolder {

    private View itemView;
    private ImageView coverView;
    private TextView nameView;
    private TextView countView;
    private TextView tagView;
    private TextView authorView;
    private TextView hostView;
    public  TextView specialView;

    public BookCardHolder(View view) {
        itemView = view;
        coverView = (ImageView) view.findViewById(R.id.book_cover_image_view);
        nameView = (TextView) view.findViewById(R.id.book_name_text_view);
        countView = (TextView) view.findViewById(R.id.audio_ji_text_view);
        tagView = (TextView) view.findViewById(R.id.novel_tag_text_view);
        authorView = (TextView) view.findViewById(R.id.novel_author_text_view);
        hostView = (TextView) view.findViewById(R.id.novel_zhubo_text_view);
        specialView = (TextView) view.findViewById(R.id.tv_special);
    }

    /**
     * Name, author and narrator are parsed as HTML, so markup in them is rendered, not shown
     * literally; the episode count gets a fixed suffix.
     */
    public void bindBook(final AudioBook book) {
        ImageLoader.loadSimple(coverView, book.coverUrl);
        nameView.setText(Html.fromHtml(book.name));
        countView.setText(book.episodeCount + "集");
        if (tagView != null) {
            tagView.setText(book.tag);
        }
        if (authorView != null) {
            authorView.setText(Html.fromHtml(book.author));
        }
        if (hostView != null) {
            hostView.setText(Html.fromHtml(book.narrator));
        }
        // Setting the listener on every bind replaces the earlier one, so a reused card opens the
        // book it now shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PushRouter.route(BookCardHolder.this.itemView.getContext(), book.url);
            }
        });
    }

    /**
     * Summaries carry no author or narrator, so those views are emptied to clear text from an
     * earlier bind; the name stays plain text and the cover falls back to a placeholder image.
     */
    public void bindSummary(final BookListResponse.BookSummary summary) {
        ImageLoader.loadSimpleWithPlaceholder(coverView, summary.coverUrl, R.drawable.common_image_not_loaded_70_90);
        nameView.setText(summary.name);
        countView.setText(summary.episodeCount + "集");
        if (tagView != null) {
            tagView.setText(summary.tag);
        }
        if (authorView != null) {
            authorView.setText("");
        }
        if (hostView != null) {
            hostView.setText("");
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PushRouter.route(BookCardHolder.this.itemView.getContext(), summary.url);
            }
        });
    }

}
