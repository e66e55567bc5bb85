/*
 * Renders one chapter row of the table of contents, marking the chapter the shared AudioPlayer
 * currently holds, and asks the activity to switch to a chapter when its row is tapped. create()
 * stretches each row to the full screen width.
 */
package com.prirenix.app000005.audiobook;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prirenix.app000005.R;
import com.prirenix.app000005.model.AudioCallback;
import com.prirenix.app000005.common.utils.DensityUtils;

class CatalogItemHolder extends RecyclerView.ViewHolder {

    public static CatalogItemHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.novel_catalog_list_item, parent, false);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Layout params exist because the row was inflated against its parent; only the width is
        // replaced.
        lp.width = DensityUtils.getScreenWidth(context);
        view.setLayoutParams(lp);
        return new CatalogItemHolder(view);
    }

    private ImageView iconView;
    private TextView titleView;
    private TextView priceView;

    public CatalogItemHolder(View view) {
        super(view);
        iconView = (ImageView) view.findViewById(R.id.catalog_list_item_icon);
        titleView = (TextView) view.findViewById(R.id.catalog_list_item_title_text_view);
        priceView = (TextView) view.findViewById(R.id.catalog_list_item_price_text_view);
    }

    public void bind(final AudioBookActivity activity, final AudioCallback chapter) {
        AudioPlayer player = AudioPlayer.getInstance();
        // Matches on order number only: the current chapter gets the animated marker and highlight
        // colour, every other row hides the marker and uses the normal colour, so a recycled row
        // keeps no stale highlight.
        if (player.getChapter() != null && player.getChapter().orderNum == chapter.orderNum) {
            Glide.with(activity).load(R.drawable.audio_book_table_of_contents_current).asGif().into(iconView);
            iconView.setVisibility(View.VISIBLE);
            titleView.setTextColor(activity.getResources().getColor(R.color.c_ef3a3a));
        } else {
            iconView.setVisibility(View.GONE);
            titleView.setTextColor(activity.getResources().getColor(R.color.c_333333));
        }
        titleView.setText(chapter.title);
        // The price string is rendered as HTML.
        priceView.setText(Html.fromHtml(chapter.price));

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.switchChapter(activity.audioBook, chapter);
            }
        });
    }
}
