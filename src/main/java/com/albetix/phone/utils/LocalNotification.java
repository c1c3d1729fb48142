/*
 * Posts high-priority local notifications that, when tapped, broadcast the given scheme to
 * NotificationReceiver. It also keeps a per-instance unread count and mirrors it onto the launcher
 * badge. The constructor registers the channel first, so later notifications post under it on
 * Android 8 and above. Each shown notification raises the count by one, and clearing all
 * notifications resets it to 0. Failures in channel setup and in showing a notification are
 * swallowed.
 */
package com.albetix.phone.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.albetix.phone.R;

import me.leolin.shortcutbadger.ShortcutBadger;

public class LocalNotification {
    private Context context;
    private static final String CHANNEL_NAME = "TATA";
    private static final String CHANNEL_ID = "001";
    private static final String CHANNEL_DESC = "TAT";
    /**
     * The count lives on this instance only, so separate LocalNotification objects keep separate
     * counts.
     */
    private int badgeCount = 0;

    public LocalNotification(Context context) {
        this.context = context;
        createNotificationChannel();
    }

    /**
     * Channels exist only from API 26 (Android O). Below that, the channel settings are skipped,
     * and the builder's priority and defaults apply instead.
     */
    private void createNotificationChannel() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = CHANNEL_NAME;
                String description = CHANNEL_DESC;
                int importance = NotificationManager.IMPORTANCE_HIGH;

                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
                channel.setDescription(description);
                channel.enableLights(true);
                channel.setLightColor(Color.BLUE);
                channel.enableVibration(true);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                channel.setImportance(NotificationManager.IMPORTANCE_HIGH);

                // 在高版本中设置这些属性
                channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                        Notification.AUDIO_ATTRIBUTES_DEFAULT);

                NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            }
        } catch (Exception e) {
        }
    }

    public void showNotification(String title, String subtitle, String content, Bitmap bitmap, String scheme) {
        try {
            Intent intent = new Intent(context, NotificationReceiver.class);
            intent.putExtra("scheme", scheme);

            // Each notification uses its own id as request code, so it keeps its own
            // PendingIntent and scheme extra. FLAG_IMMUTABLE is needed from Android 12 onward.
            int notificationId = (int) System.currentTimeMillis();
            // Casting the millisecond clock to int keeps only its low 32 bits, so the id can be
            // negative; it only needs to differ between notifications.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // One PendingIntent serves as both the tap action and the full-screen intent, and both
            // deliver the scheme broadcast.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher_notif)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setFullScreenIntent(pendingIntent, true);

            if (bitmap != null) {
                builder.setLargeIcon(bitmap);
            }

            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.notify(notificationId, builder.build());
            }

            // 更新未读消息数
            incrementBadgeCount(builder.build());
        } catch (Exception e) {
        }
    }

    private void incrementBadgeCount(Notification notification) {
        badgeCount++;
        updateBadgeCount(notification);
    }

    /**
     * Launchers that support badge counters get the number directly. Otherwise the count is
     * attached to the notification, and when the notification is null, as it is after clearing,
     * nothing is applied.
     */
    private void updateBadgeCount(Notification notification) {
        if (ShortcutBadger.isBadgeCounterSupported(context)) {
            ShortcutBadger.applyCount(context, badgeCount);
        } else if (notification != null) {
            ShortcutBadger.applyNotification(context, notification, badgeCount);
        }
    }

    // 清除所有通知并更新角标
    public void clearAllNotifications() {
        NotificationManagerCompat.from(context).cancelAll();
        badgeCount = 0;
        updateBadgeCount(null);
    }

    // 获取未读消息数
    public int getBadgeCount() {
        return badgeCount;
    }

    // 设置未读消息数
    public void setBadgeCount(int badgeCount) {
        // This only stores the value. The badge is not refreshed until the next showNotification,
        // which applies this value plus one.
        this.badgeCount = badgeCount;
    }

}
