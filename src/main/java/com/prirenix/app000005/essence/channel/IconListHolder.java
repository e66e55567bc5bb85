/*
 * Fills a horizontal row with one inflated item per icon of a channel section. Each item shows a
 * round image, a name and at most one badge. Every populate call clears the row and rebuilds it
 * from section.icons. Tapping an item logs an "ESSENCE_CLICK" event with the section type and icon
 * name, clears the item's red-dot record when it has a key, and routes to the icon's url.
 */
package com.prirenix.app000005.essence.channel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.BookCacheManager;
import com.prirenix.app000005.common.OnNoRepeatClickListener;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.essence.ChannelSection;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.shaper.CircleImageShaper;
import me.panpf.sketch.state.DrawableStateImage;

public class IconListHolder {
    LinearLayout contentLayout;

    public IconListHolder(View channelNovelListItemView) {
        contentLayout = (LinearLayout) channelNovelListItemView.findViewById(R.id.ll_content);
    }

    public void populate(final Context context, final ChannelSection section) {
        // Clearing first means a reused holder shows only the current section's icons instead of
        // adding them after the old ones.
        contentLayout.removeAllViews();
        for (int i = 0; i < section.icons.size(); i++) {
            final ChannelSection.ChannelIcon icon = section.icons.get(i);
            // Inflated with no parent, so the item gets no layout params from a parent; the
            // weighted params set below supply them.
            View itemView = LayoutInflater.from(context).inflate(R.layout.essence_fragement_list_pag_item, null);
            SketchImageView imageView = (SketchImageView) itemView.findViewById(R.id.iv_icon);
            TextView textView = (TextView) itemView.findViewById(R.id.tv_name);
            ImageView imageNew = (ImageView) itemView.findViewById(R.id.iv_red_new);
            final TextView tvRed = (TextView) itemView.findViewById(R.id.tv_red);

            if (icon.newFlag == 1) {
                imageNew.setVisibility(View.VISIBLE);
            } else {
                imageNew.setVisibility(View.GONE);
            }
            // The red dot shows only when the store has an entry for the key and the "new" image
            // is not shown, so an icon never displays both badges at once.
            if (BookCacheManager.RedDotStore.hasRedDot(icon.redDotKey) && icon.newFlag != 1) {
                tvRed.setVisibility(View.VISIBLE);
            } else {
                tvRed.setVisibility(View.GONE);
            }
            imageView.getOptions()
                    .setLoadingImage(new DrawableStateImage(R.drawable.common_round_gray))
                    .setErrorImage(new DrawableStateImage(R.drawable.common_round_gray))
                    .setShaper(new CircleImageShaper())
                    .setShapeSize(40, 40);
            imageView.displayImage(icon.iconUrl);
            textView.setText(icon.name);
            textView.setTextColor(context.getResources().getColor(R.color.c_333333));
            itemView.setOnClickListener(new OnNoRepeatClickListener() {
                @Override
                public void onNoRepeatClick(View v) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("type", section.type);
                    params.put("template", icon.name);
                    MobclickAgent.onEvent(context, "ESSENCE_CLICK", params);

                    // Clearing the stored dot and also hiding this item's view keeps the badge
                    // gone now and on the next populate.
                    if (!icon.redDotKey.isEmpty()) {
                        BookCacheManager.RedDotStore.clearRedDot(icon.redDotKey);
                        tvRed.setVisibility(View.GONE);
                    }

                    PushRouter.route(context, icon.url);
                }
            });
            // A zero width with weight 1 splits the row equally among the items; for example, four
            // icons each take a quarter of the width.
            LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            itemView.setLayoutParams(layoutParams);
            contentLayout.addView(itemView);
        }
    }
}
