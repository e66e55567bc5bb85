/*
 * Turns Unix timestamps in seconds, word counts and click or popularity counts into short Chinese
 * display strings. Date methods multiply by 1000 to get the milliseconds that Date expects. The
 * relative methods measure against the current clock and clamp future times to zero. Dates are
 * printed through shared static SimpleDateFormat patterns that use the default time zone.
 */
package com.prirenix.app000005.common.utils;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class TextFormatter {

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");
    private static final SimpleDateFormat UPDATE_TIME_FORMAT = new SimpleDateFormat("MM-dd HH:mm");
    private static final SimpleDateFormat SYS_MSG_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private TextFormatter() {
    }

    @JvmStatic
    @NotNull
    public static final String formatSysMsgDate(long timestamp) {
        Date date = new Date(timestamp * 1000);
        return SYS_MSG_TIME_FORMAT.format(date);
    }

    @JvmStatic
    @NotNull
    public static final String formatPassedDate(long timestamp) {
        Date date = new Date(timestamp * 1000);
        Date today = new Date();
        // The same calendar year shows month, day and time; any other year shows the full date
        // without a time.
        if (date.getYear() == today.getYear()) {
            return UPDATE_TIME_FORMAT.format(date);
        } else {
            return DATE_FORMAT.format(date);
        }
    }

    @JvmStatic
    @NotNull
    public static final String formatCommentDate(long timestamp) {
        long currentTime = System.currentTimeMillis();
        long interval = currentTime / 1000 - timestamp;
        // A timestamp ahead of the clock yields 0 rather than a negative count.
        interval = Math.max(interval, 0);
        // Bands use whole-number division: 125 s gives "2分钟前", 7200 s gives "2小时前", 200000 s gives
        // 2 days, and a week or more shows the date.
        if (interval < 60 * 60) {
            return String.format("%d分钟前", interval / 60);
        } else if (interval < 60 * 60 * 24) {
            return String.format("%d小时前", interval / 60 / 60);
        } else if (interval < 60 * 60 * 24 * 7) {
            return String.format("%d天前", interval / 60 / 60 / 24);
        } else {
            return DATE_FORMAT.format(new Date(timestamp * 1000L));
        }
    }

    // Minutes within the last hour, hours for today, then yesterday, the day before, and finally month-day time.
    @JvmStatic
    @NotNull
    public static final String formatUpdateTime(long timestamp) {
        long currentTime = System.currentTimeMillis();
        long interval = currentTime / 1000 - timestamp;
        interval = Math.max(interval, 0);

        // Start of today, in seconds
        Calendar calendar = Calendar.getInstance();
        // Subtracts the hours, minutes and seconds already passed today; at 14:30:15 that is 52215
        // seconds back from now.
        long todayTimestamp = System.currentTimeMillis() / 1000 - calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60 - calendar.get(Calendar.MINUTE) * 60 - calendar.get(Calendar.SECOND);

        // The one-hour test runs first, so a time 20 minutes ago shows minutes even if it fell
        // before midnight.
        if (interval < 60 * 60) {
            return String.format("%d分钟前", interval / 60);
        } else if (timestamp > todayTimestamp) {
            return String.format("%d小时前", interval / 60 / 60);
        } else if (timestamp > todayTimestamp - 60 * 60 * 24) {
            return String.format("昨天 %s", TIME_FORMAT.format(new Date(timestamp * 1000L)));
        } else if (timestamp > todayTimestamp - 60 * 60 * 24 * 2) {
            return String.format("前天 %s", TIME_FORMAT.format(new Date(timestamp * 1000L)));
        } else {
            return UPDATE_TIME_FORMAT.format(new Date(timestamp * 1000L));
        }
    }

    @JvmStatic
    @NotNull
    public static final String formatNovelWordsCount(int wordsCount) {
        // Counts are truncated, not rounded: 5600 gives "5千字" and 12345 gives "1万字"; negative
        // counts fall into the first branch.
        if (wordsCount < 1000) {
            return String.format("%d字", wordsCount);
        } else if (wordsCount < 10000) {
            return String.format("%d千字", wordsCount / 1000);
        } else {
            return String.format("%d万字", wordsCount / 10000);
        }
    }

    @JvmStatic
    @NotNull
    public static final String formatWordsCount(int wordsCount) {
        return String.format("%d字", wordsCount);
    }

    @JvmStatic
    @NotNull
    public static final String formatClickCount(long clickCount) {
        // Strictly-greater tests put exactly 10000 in the plain branch; 12345 becomes "1.2万点击" and
        // 150000000 becomes "1.5亿点击".
        if (clickCount > 100000000) {
            return String.format("%.1f亿点击", (double) clickCount / 10000.0 / 10000);
        } else if (clickCount > 10000) {
            return String.format("%.1f万点击", (double) clickCount / 10000);
        } else if (clickCount < 0) {
            return String.format("%d点击", 0);
        } else {
            return String.format("%d点击", clickCount);
        }
    }

    @JvmStatic
    @NotNull
    public static final String formatPopularityCount(long popularityCount) {
        // Same bands and decimal formatting as formatClickCount, with negative counts shown as 0.
        if (popularityCount > 100000000) {
            return String.format("%.1f亿人气", (double) popularityCount / 10000.0 / 10000);
        } else if (popularityCount > 10000) {
            return String.format("%.1f万人气", (double) popularityCount / 10000);
        } else if (popularityCount < 0) {
            return String.format("%d人气", 0);
        } else {
            return String.format("%d人气", popularityCount);
        }
    }
}
