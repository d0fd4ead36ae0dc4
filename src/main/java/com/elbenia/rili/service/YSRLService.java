/*
 * Schedules and cancels reminder alarms with AlarmManager and, when one fires, turns the intent's
 * extras into a notification. startRemind and cancelRemind both build their PendingIntent through
 * alarm(), so cancelling matches only when given an event with the same time. onHandleIntent runs
 * on the IntentService worker thread, reads the title and content back and posts the notification.
 */
package com.elbenia.rili.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.elbenia.rili.R;
import com.elbenia.rili.bean.EventItem;

/**
 * Reminders: an alarm for each reminder's time (a day earlier when it asks to be reminded
 * early), which starts this service to show the reminder as a notification.
 */
public class YSRLService extends IntentService {
    private static final String CHANNEL = "remind";
    /**
     * 86,400,000 ms, taken off the event time when a reminder fires early.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    public YSRLService() {
        super("YSRLService");
    }

    /** The alarm of a reminder, known by its time. */
    private static PendingIntent alarm(Context context, EventItem event) {
        Intent intent = new Intent(context, YSRLService.class);
        intent.putExtra("extra_page_title", event.title);
        intent.putExtra("extra_share_content", event.context);
        // The request code is the time in seconds, e.g. 1,700,000,000,000 ms gives 1,700,000,000;
        // two reminders in the same second share one PendingIntent, and FLAG_UPDATE_CURRENT gives
        // it the newer extras.
        return PendingIntent.getService(context, (int) (event.time / 1000), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void startRemind(Context context, EventItem event) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // advance 1 fires at time minus DAY; any other value fires at time itself, waking the
        // device.
        manager.set(AlarmManager.RTC_WAKEUP, event.advance == 1 ? event.time - DAY : event.time, alarm(context, event));
    }

    public static void cancelRemind(Context context, EventItem event) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(alarm(context, event));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(intent.getStringExtra("extra_page_title"))
                .setContentText(intent.getStringExtra("extra_share_content"))
                .setAutoCancel(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, getString(R.string.event_remind_title),
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId(CHANNEL);
        }
        // The title's hash is the notification id, so a second reminder with the same title
        // replaces the first one on screen.
        manager.notify(intent.getStringExtra("extra_page_title").hashCode(), builder.build());
    }
}
