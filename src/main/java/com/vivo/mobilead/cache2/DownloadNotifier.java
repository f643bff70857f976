/*
 * Shows a promoted app's download progress in one notification, using the Context from
 * ContextManager. showProgress creates or updates it and cancel removes it. When there is no
 * Context or NotificationManager, both calls do nothing.
 */
package com.vivo.mobilead.cache2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.vivo.mobilead.manager.ContextManager;

/**
 * The notification that shows the progress of a promoted app's download.
 */
public class DownloadNotifier {

    private static final String CHANNEL_ID = "ad_download";
    /**
     * All downloads share this id, so showing progress for a new url replaces the notification of
     * the one shown before.
     */
    private static final int NOTIFICATION_ID = 0x0ad0;
    private static final DownloadNotifier INSTANCE = new DownloadNotifier();

    private boolean channelCreated;

    public static DownloadNotifier getInstance() {
        return INSTANCE;
    }

    /** Shows or updates the progress (0..100) of the download of the url. */
    public void showProgress(long percent, String url) {
        Context context = ContextManager.getInstance().getContext();
        NotificationManager manager = manager(context);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        // From API 26 a notification needs a channel. The flag avoids creating it again on every
        // update; IMPORTANCE_LOW keeps updates from making sound.
        if (Build.VERSION.SDK_INT >= 26) {
            if (!channelCreated) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
                channelCreated = true;
            }
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(url)
                .setContentText(percent + "%")
                .setProgress(100, (int) percent, false)
                .setOngoing(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /** Removes the progress notification. */
    public void cancel() {
        NotificationManager manager = manager(ContextManager.getInstance().getContext());
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }

    private static NotificationManager manager(Context context) {
        return context == null ? null : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
