package com.lanrifen.besoccer.futbol.notification;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    @Test
    public void theRingingAlarmPostsTheMatchNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 7 is the notification id, which is read back below.
        NotificationHelper.getInstance(app).scheduleAlarm(new Date(), 7, "Arsenal vs Chelsea is starting", "Tap to watch it live");
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The alarm's PendingIntent is sent by hand instead of waiting for its time. Idling the
        // main looper then delivers the broadcast.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(7);
        assertEquals("Arsenal vs Chelsea is starting", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Tap to watch it live", notification.extras.getString(Notification.EXTRA_TEXT));
        // The notification's channel must have been created.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
    }
}
