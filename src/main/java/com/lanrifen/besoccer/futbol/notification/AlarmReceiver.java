/*
 * Receives the broadcast that NotificationHelper.scheduleAlarm sets up. It reads the id, title and
 * body extras that scheduleAlarm stored, then posts them as a notification.
 */
package com.lanrifen.besoccer.futbol.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Defaults to 0 when the extra is absent.
        int notificationId = intent.getIntExtra("notification_id", 0);
        String notificationTitle = intent.getStringExtra("notification_title");
        String notificationBody = intent.getStringExtra("notification_body");

        Log.e(getClass().getName(), "Alarm Received Noti: " + notificationId);

        NotificationHelper.getInstance(context).showNotification(notificationId, notificationTitle, notificationBody);
    }
}
