/*
 * Turns a push into a system notification. The two-argument send only plays the default
 * notification sound. The longer overloads build a Notification titled with the app name, attach a
 * tap intent from DraftNotificationIntents when one exists, and post it under the pair (category,
 * pushCount). Posting again with the same pair replaces the shown notification instead of adding
 * another. The overload that takes PushVO before nightSuppressed forwards with repeat 1.
 */
package com.dormevio.zhiyue.android.view.utils.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;

import com.dormevio.zhiyue.android.model.meta.push.PushVO;
import com.dormevio.zhiyue.android.service.NoticeType;
import com.dormevio.zhiyue.android.utils.UserSettings;
import com.dormevio.zhiyue.android.view.activity.launcher.DraftNotificationIntents;

/**
 * Posts push notifications. A notification is tagged with its category and numbered with the push
 * count, so a newer one of the same push replaces it; at night it comes without sound.
 */
public class NotificationSender {

    /**
     * Channel id for every notification posted here. On Android O and later the channel is created
     * with this id before each post, which the platform allows again for an existing id.
     */
    static final String CHANNEL = "push";

    /** The app is in use: only the notification sound is played. */
    public static void send(Context context, UserSettings settings) {
        // getRingtone may return null, so the sound is played only when a ringtone was found.
        Ringtone tone = RingtoneManager.getRingtone(context,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (tone != null) {
            tone.play();
        }
    }

    public static void send(Context context, UserSettings settings, NoticeType type, int pushCount, String category,
                            String appName, String text, PushVO pushVO, boolean nightSuppressed) {
        send(context, settings, type, pushCount, category, appName, text, nightSuppressed, pushVO, 1);
    }

    /** repeat above 1 is shown after the text, as in "新回复 (3)". */
    public static void send(Context context, UserSettings settings, NoticeType type, int pushCount, String category,
                            String appName, String text, boolean nightSuppressed, PushVO pushVO, int repeat) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Android O and later need a channel for each notification, so the channel is made first
        // and the builder is bound to it. Older versions use the builder without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, appName,
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(appName)
                .setContentText(repeat > 1 ? text + " (" + repeat + ")" : text)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        // With nightSuppressed set, DEFAULT_ALL is skipped, so the notification arrives without
        // the default sound, vibration and lights.
        if (!nightSuppressed) {
            builder.setDefaults(Notification.DEFAULT_ALL);
        }
        Intent intent = DraftNotificationIntents.buildIntent(context, pushVO, type, pushCount);
        // When no intent is built, the notification is still posted, only without a tap action.
        if (intent != null) {
            // pushCount doubles as the request code, so pending intents of different pushes stay
            // distinct. FLAG_UPDATE_CURRENT lets a repost of the same push refresh the extras of
            // the earlier intent.
            builder.setContentIntent(PendingIntent.getActivity(context, pushCount, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        // Tag and id together identify the notification. The same category and pushCount replace
        // the shown one, while a new pushCount adds another.
        manager.notify(category, pushCount, builder.build());
    }
}
