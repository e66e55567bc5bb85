/*
 * Shows and updates the ongoing notification for read-aloud playback, driven by the player's
 * AudioStateListener callbacks. showPlaying and showPaused record the state and pass the player's
 * current chapter to showTrack. showTrack fetches the cover through ImageLoader and Picasso, then
 * buildNotification fills a freshly inflated RemoteViews layout and posts it under one fixed id.
 * Every button fires a broadcast restricted to the app's package, and the play/pause action and
 * icons follow the recorded state. Track change, source change and stop cancel the notification
 * and reset the state to idle.
 */
package com.prirenix.app000005.reader;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.prirenix.app000005.Application;
import com.prirenix.app000005.R;
import com.prirenix.app000005.reading.SpeechPlayer;
import com.prirenix.app000005.common.utils.ImageLoader;
import com.prirenix.app000005.model.AudioBook;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * 朗读播放时的通知
 */
public class MusicNotifier implements AudioStateListener {

    /**
     * 通知的状态
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    /**
     * STATE_LOADING is treated like STATE_PAUSED when the notification is built; STATE_IDLE
     * matches neither icon branch, so the layout's own icons stay.
     */
    public static final int STATE_LOADING = 2;
    public static final int STATE_PAUSED = 3;

    /**
     * A string resource id reused as the notification id, so every post and cancel, including the
     * static cancelAll, targets the same single notification.
     */
    private static final int notificationId = R.string.app_name;

    private NotificationManager notificationManager; // 显示通知

    private RemoteViews remoteViews; // 通知的视图

    /**
     * Written by showPlaying, showPaused and cancelNotification, and read by buildNotification to
     * pick the play/pause action and icons.
     */
    private int state; // 当前状态

    @Override
    public void onPrepared() {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void showPlaying() {
        // The state must be set before showTrack, because buildNotification reads it to choose the
        // pause action and the pause icon.
        state = STATE_PLAYING;
        showTrack(SpeechPlayer.getInstance().getCurrentChapter());
    }

    @Override
    public void showPaused() {
        state = STATE_PAUSED;
        showTrack(SpeechPlayer.getInstance().getCurrentChapter());
    }

    @Override
    public void onProgressChanged(int cur, int total) {
    }

    @Override
    public void onTrackChanged(int trackIndex) {
        // A track change, a source change or a stop removes the notification; it is posted again
        // only on the next showPlaying or showPaused.
        cancelNotification();
    }

    @Override
    public void onSourceChanged(String source) {
        cancelNotification();
    }

    @Override
    public void onStop() {
        cancelNotification();
    }

    /**
     * Re-fetches the NotificationManager and replaces remoteViews with a new inflation of
     * music_notification, so no earlier text, bitmap or click target carries over into the next
     * build.
     */
    private void initViews() {
        Context context = Application.getInstance();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.music_notification);
    }

    /**
     * 显示音频的信息
     */
    public void showTrack(@NonNull final AudioBook audioBook) {
        // audioBook must not be null, because coverUrl is read at once. Without a cover, or when
        // its download fails, the notification is posted without the picture.
        if (TextUtils.isEmpty(audioBook.coverUrl)) {
            buildNotification(null, audioBook);
            return;
        }
        // Loading is asynchronous, so buildNotification runs from the callback and reads state at
        // that moment, which may differ from the state when showTrack was called.
        ImageLoader.prefetch(audioBook.coverUrl, new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                buildNotification(bitmap, audioBook);
            }

            @Override
            public void onBitmapFailed(Drawable drawable) {
                // The cover could not be loaded.
                buildNotification(null, audioBook);
            }

            @Override
            public void onPrepareLoad(Drawable drawable) {

            }
        });
    }

    /**
     * 取消显示
     */
    public void cancelNotification() {
        // initViews must run first because notificationManager is assigned only there, and this
        // may be the first call on the instance.
        initViews();
        state = STATE_IDLE;
        notificationManager.cancel(notificationId);
    }

    /**
     * Static, so a caller can remove the notification without an instance; it uses the same id as
     * the instance methods.
     */
    public static void cancelAll() {
        NotificationManager notificationManager = (NotificationManager) Application.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }

    private void buildNotification(Bitmap bitmap, @NonNull AudioBook audioBook) {
        initViews();
        Context context = Application.getInstance();

        remoteViews.setTextViewText(R.id.title_music_name, audioBook.title);
        // A null bitmap, from a missing cover or a failed load, clears the image view.
        remoteViews.setImageViewBitmap(R.id.songer_pic, bitmap);
        remoteViews.setTextColor(R.id.title_music_name, context.getResources().getColor(R.color.black));

        Intent intent;
        // While playing, the button sends the pause action; in every other state, idle included,
        // it sends play.
        if (state == STATE_PLAYING) {
            intent = new Intent("com.landevan.reader.AUDIO_PAUSE");
        } else {
            intent = new Intent("com.landevan.reader.AUDIO_PLAY");
        }
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach receivers even if the package is
        // in the stopped state, and setPackage limits delivery to this app.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.setPackage("com.prirenix.app000005");
        // Each PendingIntent uses request code 0 and no flags; they stay distinct because their
        // actions differ.
        PendingIntent audioPlay = PendingIntent.getBroadcast(context, 0, intent, 0);

        remoteViews.setOnClickPendingIntent(R.id.paly_pause_music, audioPlay);

        // Playing shows the pause icon with the active previous/next icons; paused or loading
        // shows the play icon with the paused variants.
        if (state == STATE_PLAYING) {
            remoteViews.setImageViewResource(R.id.paly_pause_music, R.drawable.audio_notify_pause);
            remoteViews.setImageViewResource(R.id.iv_pre_world, R.drawable.audio_notify_pre);
            remoteViews.setImageViewResource(R.id.iv_next_world, R.drawable.audio_notify_next);
        } else if (state == STATE_PAUSED || state == STATE_LOADING) {
            remoteViews.setImageViewResource(R.id.paly_pause_music, R.drawable.audio_notify_play);
            remoteViews.setImageViewResource(R.id.iv_pre_world, R.drawable.audio_notify_pre_pause);
            remoteViews.setImageViewResource(R.id.iv_next_world, R.drawable.audio_notify_next_pause);
        }

        intent = new Intent("com.landevan.reader.AUDIO_PRE");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.setPackage("com.prirenix.app000005");
        PendingIntent previousIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        remoteViews.setOnClickPendingIntent(R.id.iv_pre_world, previousIntent);

        intent = new Intent("com.landevan.reader.AUDIO_NEXT");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.setPackage("com.prirenix.app000005");
        PendingIntent nextIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        remoteViews.setOnClickPendingIntent(R.id.iv_next_world, nextIntent);

        intent = new Intent("com.landevan.reader.AUDIO_CLOSE");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.setPackage("com.prirenix.app000005");
        PendingIntent closeIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        remoteViews.setOnClickPendingIntent(R.id.close_music, closeIntent);
        // Tapping the notification body sends this broadcast instead of opening an activity.
        intent = new Intent("com.landevan.reader.AUDIO_NOTIFICATION");
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.setPackage("com.prirenix.app000005");
        PendingIntent intentMsg = PendingIntent.getBroadcast(context, 0, intent, 0);
        // Built with the custom RemoteViews as its content and the body broadcast as its content
        // intent.
        Notification notification = new NotificationCompat.Builder(context).setContent(remoteViews)
                .setContentIntent(intentMsg)
                .setSmallIcon(R.drawable.icon_small_notification)
                .c(true)
                .e("yuyinlangdu")
                .build();
        // Posting with the fixed id replaces any notification already shown, so repeated
        // showPlaying and showPaused calls keep updating one entry.
        notificationManager.notify(notificationId, notification);
    }
}
