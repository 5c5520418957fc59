/*
 * Posts match notifications and schedules them for a later time. scheduleAlarm registers an exact
 * wake-up alarm whose broadcast reaches AlarmReceiver. AlarmReceiver then calls showNotification,
 * which builds the notification through buildNotification. cancelAlarm removes both a posted
 * notification and its pending alarm, using the same id. Every instance, including each one
 * returned by getInstance, registers the "match_notification" channel in its constructor; the
 * channel is created only on Android O and later. buildNotification posts to that channel by id.
 */
package com.lanrifen.besoccer.futbol.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.AlarmManagerCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.lanrifen.besoccer.futball.R;
import com.lanrifen.besoccer.futbol.SplashActivity;

import java.util.Calendar;
import java.util.Date;

public class NotificationHelper {
    private Context context;
    private NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        createChannel(true);

    }

    /**
     * On Android O and later, sound, vibration, lights and lock-screen visibility are taken from
     * the channel rather than from each notification. This is why the alarm ringtone is set here,
     * and set on the builder only for older versions.
     */
    private void createChannel(boolean showBadge) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        CharSequence name = context.getString(R.string.match_notification);
        // Must equal the id used in buildNotification, or notifications on Android O and later
        // would target a channel that does not exist.
        String CHANNEL_ID = "match_notification";

        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
        mChannel.enableVibration(true);
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.RED);
        mChannel.setShowBadge(showBadge);
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_ALARM)
                .build();
        mChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM), audioAttributes);

        notificationManager.createNotificationChannel(mChannel);
    }

    /**
     * Builds an auto-cancelling, high-priority notification whose body is shown both as the
     * collapsed text and as expandable big text. Tapping it opens SplashActivity.
     */
    private Notification buildNotification(int notificationId, String title, String body) {

        String CHANNEL_ID = "match_notification";

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setPriority(Notification.PRIORITY_MAX)
                .setWhen(System.currentTimeMillis()).setGroup(context.getString(R.string.app_name)).setGroupSummary(true)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.ic_launcher))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(body));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.icon_soccer)
                    .setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            builder.setSmallIcon(R.drawable.icon_soccer);
        }

        // Before Android O there is no channel, so the alarm ringtone has to be attached to the
        // notification itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));


        Intent detailIntent = new Intent(context, SplashActivity.class);

        // addNextIntentWithParentStack builds SplashActivity's declared parent activities behind
        // it, so Back after a tap follows that parent chain.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntentWithParentStack(detailIntent);

        // The request code is notificationId, so each id gets its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes an existing one with the same id.
        PendingIntent detailPendingIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(detailPendingIntent);
        return builder.build();
    }

    public static NotificationHelper getInstance(Context context){
        return new NotificationHelper(context);
    }


    /**
     * The intent carries no extras, but PendingIntent matching ignores extras. The receiver class
     * and the request code notificationId are enough to find the alarm that scheduleAlarm
     * registered.
     */
    public void cancelAlarm(int notificationId) {
        notificationManager.cancel(notificationId);

        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmMgr.cancel(alarmIntent);
    }


    public void showNotification(int notificationId, String title, String body) {

        Notification notification = buildNotification(notificationId, title, body);
        notificationManager.notify(notificationId, notification);
    }

    /**
     * The alarm fires at targetDateTime in wall-clock time and wakes the device if needed. The
     * alarm is also allowed to fire in idle mode. Scheduling twice with the same id replaces the
     * earlier alarm, because of FLAG_UPDATE_CURRENT and the shared request code.
     */
    public void scheduleAlarm(Date targetDateTime, int notificationId, String title, String body) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(targetDateTime);
        long timeInMillis = calendar.getTimeInMillis();

        // An id of -1 is remapped to 1, so it shares the request code and notification slot of id
        // 1.
        if (notificationId == -1) {
            notificationId = 1;
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("notification_id", notificationId);
        intent.putExtra("notification_title", title);
        intent.putExtra("notification_body", body);

        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP, timeInMillis, alarmIntent);
    }
}
