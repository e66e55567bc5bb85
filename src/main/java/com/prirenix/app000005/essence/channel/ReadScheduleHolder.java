/*
 * Shows a reading-progress line for a channel section and routes to the section's progress URL
 * when the line is tapped. The context given to the constructor is the one used for routing, and
 * bindViews looks up the views once.
 */
package com.prirenix.app000005.essence.channel;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.common.push.PushRouter;
import com.prirenix.app000005.essence.ChannelSection;

/**
 * 阅读进度组件
 */
public class ReadScheduleHolder {
    
    private TextView scheduleText;
    private View scheduleLayout;

    private Context context;

    public ReadScheduleHolder(Context context, View view) {
        this.context = context;
        bindViews(view);
    }

    private void bindViews(View view) {
        scheduleText = (TextView) view.findViewById(R.id.essence_fragment_list_read_schedule_tv);
        scheduleLayout = view.findViewById(R.id.essence_fragment_list_read_schedule_ll);
    }

    /**
     * Null or empty text hides the whole row. Otherwise the row shows again, the text is rendered
     * as HTML, and a tap routes to this section's readScheduleUrl.
     */
    public void bind(final ChannelSection section) {
        String schedule = section.readScheduleText;
        if (TextUtils.isEmpty(schedule)) {
            scheduleLayout.setVisibility(View.GONE);
        } else {
            scheduleLayout.setVisibility(View.VISIBLE);
            scheduleText.setText(Html.fromHtml(schedule));
            // Each visible bind replaces the previous listener. The new listener captures this
            // section and reads readScheduleUrl when the tap happens.
            scheduleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PushRouter.route(context, section.readScheduleUrl);
                }
            });
        }
    }

}
