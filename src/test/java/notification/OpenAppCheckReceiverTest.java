/*
 * Launches the splash activity and expects it to stamp the last-open time and arm a repeating
 * 12-hour alarm. The test then fires that alarm by hand with the stamp moved back one day and then
 * two days, and expects a notification only in the second case. That notification must open the
 * splash activity.
 */
package notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.LorriLor.VideoSlideshow.ui.activity.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import common.util.Prefs;

@RunWith(RobolectricTestRunner.class)
public class OpenAppCheckReceiverTest {
    private static final long DAY = 24 * OpenAppCheckReceiver.HOUR;

    @Test
    public void launchArmsATwelveHourCheckThatNotifiesAfterTwoDaysAway() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // setup() creates, starts and resumes the activity, which writes LAST_OPEN_APP and
        // schedules the alarm.
        Robolectric.buildActivity(LoadingActivity.class).setup();
        long stamp = Prefs.getLong("LAST_OPEN_APP", 0);
        assertTrue(System.currentTimeMillis() - stamp < 60_000);

        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The test takes the next scheduled alarm to be the open-app check.
        ShadowAlarmManager.ScheduledAlarm check = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(12 * OpenAppCheckReceiver.HOUR, check.getIntervalMs());

        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // One day away: the check shows nothing.
        Prefs.putLong("LAST_OPEN_APP", stamp - DAY);
        // send() fires the alarm's PendingIntent, and idling the main looper lets the receiver run
        // before the count is read.
        check.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());

        // Two days away: the re-engagement notification, opening the splash.
        Prefs.putLong("LAST_OPEN_APP", stamp - 2 * DAY);
        check.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf(notifications).getNotification(0);
        String title = shown.extras.getString(Notification.EXTRA_TITLE);
        assertTrue(title.startsWith("♥♥ ") && title.endsWith(" ♥♥"));
        // The first intent saved in the notification's content PendingIntent shows which activity
        // a tap opens.
        Intent open = shadowOf(shown.contentIntent).getSavedIntents()[0];
        assertEquals(LoadingActivity.class.getName(), open.getComponent().getClassName());
    }
}
