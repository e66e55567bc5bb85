/*
 * Shows a limited-time section with a live hours, minutes and seconds countdown and up to four
 * book rows, each with a cover, name and introduction. bind stores the section's end time, starts
 * the countdown, hides all four rows, and then shows and fills one row per available book. The
 * countdown reruns itself once per second through the single tick Runnable posted on the seconds
 * view, until no time remains.
 */
package com.prirenix.app000005.essence.channel;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirenix.app000005.R;
import com.prirenix.app000005.model.AudioBook;
import com.prirenix.app000005.common.utils.ImageLoader;
import com.prirenix.app000005.essence.ChannelSection;

import java.util.Locale;

/**
 * 限时免费四连桶
 */
class LimitedFreeHolder {
    
    TextView titleText;
    TextView hourText;
    TextView minuteText;
    TextView secondText;

    RelativeLayout novel1View;
    ImageView novel1Cover;
    TextView novel1Name;
    TextView novel1Intro;

    RelativeLayout novel2View;
    ImageView novel2Cover;
    TextView novel2Name;
    TextView novel2Intro;

    RelativeLayout novel3View;
    ImageView novel3Cover;
    TextView novel3Name;
    TextView novel3Intro;

    RelativeLayout novel4View;
    ImageView novel4Cover;
    TextView novel4Name;
    TextView novel4Intro;

    /**
     * End of the offer in Unix seconds, compared with the wall clock in milliseconds divided by
     * 1000. A value at or before now shows 00 00 00 and posts no further tick.
     */
    private long endTimeSeconds = 0;

    /**
     * The one tick of this holder, so a rebind replaces the pending tick instead of adding a chain.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            updateCountdown();
        }
    };

    public LimitedFreeHolder(View view) {
        titleText = (TextView) view.findViewById(R.id.channel_novels_title_text_view);
        hourText = (TextView) view.findViewById(R.id.channel_novels_limited_free_hour_text_view);
        minuteText = (TextView) view.findViewById(R.id.channel_novels_limited_free_minute_text_view);
        secondText = (TextView) view.findViewById(R.id.channel_novels_limited_free_second_text_view);

        novel1View = (RelativeLayout) view.findViewById(R.id.novel_1_view);
        novel1Cover = (ImageView) novel1View.findViewById(R.id.novel_cover_image_view);
        novel1Name = (TextView) novel1View.findViewById(R.id.novel_name_text_view);
        novel1Intro = (TextView) novel1View.findViewById(R.id.novel_introduction_text_view);

        novel2View = (RelativeLayout) view.findViewById(R.id.novel_2_view);
        novel2Cover = (ImageView) novel2View.findViewById(R.id.novel_cover_image_view);
        novel2Name = (TextView) novel2View.findViewById(R.id.novel_name_text_view);
        novel2Intro = (TextView) novel2View.findViewById(R.id.novel_introduction_text_view);

        novel3View = (RelativeLayout) view.findViewById(R.id.novel_3_view);
        novel3Cover = (ImageView) novel3View.findViewById(R.id.novel_cover_image_view);
        novel3Name = (TextView) novel3View.findViewById(R.id.novel_name_text_view);
        novel3Intro = (TextView) novel3View.findViewById(R.id.novel_introduction_text_view);

        novel4View = (RelativeLayout) view.findViewById(R.id.novel_4_view);
        novel4Cover = (ImageView) novel4View.findViewById(R.id.novel_cover_image_view);
        novel4Name = (TextView) novel4View.findViewById(R.id.novel_name_text_view);
        novel4Intro = (TextView) novel4View.findViewById(R.id.novel_introduction_text_view);
    }

    /**
     * The countdown updates before the rows are bound, so a rebind restarts the tick from the new
     * end time at once.
     */
    public void bind(ChannelSection section) {
        endTimeSeconds = section.limitedFreeEndTime;
        titleText.setText(section.title);
        updateCountdown();

        // All rows are hidden first, so a row without a book stays hidden; with two books, only
        // rows 1 and 2 end up visible.
        novel1View.setVisibility(View.GONE);
        novel2View.setVisibility(View.GONE);
        novel3View.setVisibility(View.GONE);
        novel4View.setVisibility(View.GONE);

        if (section.books != null && section.books.size() > 0) {
            AudioBook audioBook = section.books.get(0);
            // Writes the section's type and title onto the book object itself, so any later reader
            // of that same book sees this section as its source.
            audioBook.sectionType = section.type;
            audioBook.sectionTitle = section.title;
            bindNovel1(audioBook);
            novel1View.setVisibility(View.VISIBLE);
        }
        if (section.books != null && section.books.size() > 1) {
            AudioBook audioBook = section.books.get(1);
            audioBook.sectionType = section.type;
            audioBook.sectionTitle = section.title;
            bindNovel2(audioBook);
            novel2View.setVisibility(View.VISIBLE);
        }
        if (section.books != null && section.books.size() > 2) {
            AudioBook audioBook = section.books.get(2);
            audioBook.sectionType = section.type;
            audioBook.sectionTitle = section.title;
            bindNovel3(audioBook);
            novel3View.setVisibility(View.VISIBLE);
        }
        if (section.books != null && section.books.size() > 3) {
            AudioBook audioBook = section.books.get(3);
            audioBook.sectionType = section.type;
            audioBook.sectionTitle = section.title;
            bindNovel4(audioBook);
            novel4View.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the cover with a placeholder, then tags the row and each of its three child views with
     * the same book, so a tag lookup on any of them returns that book.
     */
    private void bindNovel1(AudioBook audioBook) {
        ImageLoader.loadSimpleWithPlaceholder(novel1Cover, audioBook.coverUrl, R.drawable.common_image_not_loaded_70_90);
        novel1Name.setText(audioBook.name);
        novel1Intro.setText(audioBook.introduction);
        novel1Cover.setTag(audioBook);
        novel1Name.setTag(audioBook);
        novel1Intro.setTag(audioBook);
        novel1View.setTag(audioBook);
    }

    private void bindNovel2(AudioBook audioBook) {
        ImageLoader.loadSimpleWithPlaceholder(novel2Cover, audioBook.coverUrl, R.drawable.common_image_not_loaded_70_90);
        novel2Name.setText(audioBook.name);
        novel2Intro.setText(audioBook.introduction);
        novel2Cover.setTag(audioBook);
        novel2Name.setTag(audioBook);
        novel2Intro.setTag(audioBook);
        novel2View.setTag(audioBook);
    }

    private void bindNovel3(AudioBook audioBook) {
        ImageLoader.loadSimpleWithPlaceholder(novel3Cover, audioBook.coverUrl, R.drawable.common_image_not_loaded_70_90);
        novel3Name.setText(audioBook.name);
        novel3Intro.setText(audioBook.introduction);
        novel3Cover.setTag(audioBook);
        novel3Name.setTag(audioBook);
        novel3Intro.setTag(audioBook);
        novel3View.setTag(audioBook);
    }

    private void bindNovel4(AudioBook audioBook) {
        ImageLoader.loadSimpleWithPlaceholder(novel4Cover, audioBook.coverUrl, R.drawable.common_image_not_loaded_70_90);
        novel4Name.setText(audioBook.name);
        novel4Intro.setText(audioBook.introduction);
        novel4Cover.setTag(audioBook);
        novel4Name.setTag(audioBook);
        novel4Intro.setTag(audioBook);
        novel4View.setTag(audioBook);
    }

    /**
     * Splits the remaining seconds into hours, minutes and seconds. With 3725 seconds left, hour
     * is 1, minute is (3725 − 3600) / 60 = 2, and second is 3725 − 3600 − 120 = 5, shown as 01, 02
     * and 05.
     */
    private void updateCountdown() {
        long currentTimeSeconds = System.currentTimeMillis() / 1000;
        // Clamped at 0 so a passed end time shows zeros instead of negative numbers, then narrowed
        // to int.
        int leftTimeSeconds = (int) Math.max(endTimeSeconds - currentTimeSeconds, 0);
        int hour = leftTimeSeconds / 60 / 60;
        int minute = (leftTimeSeconds - hour * 60 * 60) / 60;
        int second = leftTimeSeconds - hour * 60 * 60 - minute * 60;

        // Hours below 10 are padded to two digits and larger values print at full width, so three
        // hours shows as 03 and 36 hours as 36.
        if (hour < 10) {
            hourText.setText(String.format(Locale.getDefault(), "%02d", hour));
        } else {
            hourText.setText(String.format(Locale.getDefault(), "%d", hour));
        }
        minuteText.setText(String.format(Locale.getDefault(), "%02d", minute));
        secondText.setText(String.format(Locale.getDefault(), "%02d", second));
        // A pending tick is removed first, so one chain runs however often the holder is bound.
        // While time remains, another run is posted on the seconds view one second later, so the
        // chain ends by itself when the count reaches 0.
        secondText.removeCallbacks(tick);
        if (leftTimeSeconds > 0) {
            secondText.postDelayed(tick, 1000);
        }
    }
}
