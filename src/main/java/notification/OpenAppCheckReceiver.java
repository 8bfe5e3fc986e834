package notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.LorriLor.VideoSlideshow.global.GlobalDef;

import common.util.Prefs;

/**
 * The re-engagement check the GlobalDef constants describe: every launch stamps LAST_OPEN_APP and
 * (re)arms a check every HOUR_EVERY_CHECK_OPEN_APP_INTERVAL hours; a check that finds the app
 * unopened for PUSH_NO_LONGER_USER_DAY days shows the NotificationHelper notification.
 */
public class OpenAppCheckReceiver extends BroadcastReceiver {
    /**
     * Milliseconds in an hour: 60 × 60 × 1000 = 3,600,000.
     */
    public static final long HOUR = 60L * 60 * 1000;

    public static void onAppOpened(Context context) {
        long now = System.currentTimeMillis();
        Prefs.putLong(GlobalDef.SHARE_PREFS_LAST_OPEN_APP, now);
        long interval = GlobalDef.HOUR_EVERY_CHECK_OPEN_APP_INTERVAL * HOUR;
        // The same request code and Intent give the same PendingIntent on every launch. Re-arming
        // therefore replaces the earlier alarm instead of adding another.
        PendingIntent check = PendingIntent.getBroadcast(context, 0,
                new Intent(context, OpenAppCheckReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake the device. The first check comes one interval after launch, and
        // inexact timing may let later checks drift.
        alarms.setInexactRepeating(AlarmManager.RTC, now + interval, interval, check);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no stamp yet, the elapsed time is 0 and nothing is shown.
        long lastOpen = Prefs.getLong(GlobalDef.SHARE_PREFS_LAST_OPEN_APP, System.currentTimeMillis());
        // Worked example: 3 days is 3 × 24 × 3,600,000 = 259,200,000 ms since the last launch.
        if (System.currentTimeMillis() - lastOpen >= GlobalDef.PUSH_NO_LONGER_USER_DAY * 24 * HOUR) {
            NotificationHelper.create(context).show();
        }
    }
}
