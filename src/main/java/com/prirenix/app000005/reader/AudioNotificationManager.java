/*
 * Play and pause both post a notification under one fixed id. Each call therefore replaces the
 * previous notification instead of adding another, and stop cancels that same id. Each post builds
 * a new notification with the app name as its title and the state text as its content.
 */
package com.prirenix.app000005.reader;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.prirenix.app000005.Application;
import com.prirenix.app000005.R;

/**
 * The notification that tells an audiobook is playing or paused; it goes when playback stops.
 */
public class AudioNotificationManager {
    private static final int NOTIFICATION_ID = 1001;
    private static final String CHANNEL_ID = "audio_book";

    public void onPlay() {
        show("正在播放");
    }

    public void onPause() {
        show("已暂停");
    }

    public void onStop() {
        manager().cancel(NOTIFICATION_ID);
    }

    private void show(String text) {
        Context context = Application.getInstance();
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android O and later require a channel for every notification. Creating a channel
            // again with the same id keeps its existing settings, so doing it on each show does
            // not reset them.
            manager().createNotificationChannel(new NotificationChannel(CHANNEL_ID, "有声书", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.drawable.audio_play_or_pause_play)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text);
        manager().notify(NOTIFICATION_ID, builder.build());
    }

    private NotificationManager manager() {
        return (NotificationManager) Application.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
