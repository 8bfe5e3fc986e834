/*
 * Builds and posts a single local notification that opens LoadingActivity when tapped. The
 * constructor picks a random title, wrapped in heart symbols, and a random message from
 * string-array resources. show then creates the PendingIntent, builds the notification through
 * buildNotification and buildRemoteViews, registers the channel on Android O and later, and posts
 * it. The fields title, message and pendingIntent are shared state, and buildNotification reads
 * pendingIntent, so it must run after show has set it. Every post uses notification id 0, so a new
 * one replaces the one before.
 */
package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.LorriLor.VideoSlideshow.ui.activity.LoadingActivity;
import com.videomaker.videoslideshow.videoeditor.R;

import common.util.ImageLoader;

import java.util.Random;

public class NotificationHelper {
    public Context context;

    public String title;
    public String message;

    public PendingIntent pendingIntent;

    public NotificationHelper(Context context) {
        this.context = context;
        // Picked once per instance, so repeated show calls on the same helper repeat the same
        // text.
        title = "♥♥ " + randomTitle() + " ♥♥";
        message = randomMessage();
    }

    public static NotificationHelper create(Context context) {
        return new NotificationHelper(context);
    }

    /**
     * Returns null below API 26. The channel name and description come from fresh random picks
     * rather than the title and message fields, so they can differ from the notification's own
     * text.
     */
    public final NotificationChannel createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String title = randomTitle();
            String message = randomMessage();

            // Must equal the channel id used in buildNotification, or notifications posted on O
            // and later would target a channel this code never created.
            String notificationChannelId = "my_channel_id_01";
            NotificationChannel notificationChannel = new NotificationChannel(
                    notificationChannelId,
                    title,
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(message);
            // The pattern lists wait and vibrate times in milliseconds: one second of waiting,
            // then one second of vibration.
            notificationChannel.setVibrationPattern(new long[]{1000, 1000});
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationChannel.setLightColor(Color.BLUE);
            return notificationChannel;
        }
        return null;
    }

    public final int randomRequestCode() {
        Random rand = new Random();
        // nextInt(8999) yields 0 to 8998, so the codes range from 1000 to 9998.
        return rand.nextInt(8999) + 1000;
    }

    public final String randomMessage() {
        // An empty array would make nextInt(0) throw IllegalArgumentException. The same holds for
        // the title array below.
        String[] messages = context.getResources().getStringArray(R.array.array_message);
        Random rand = new Random();
        return messages[rand.nextInt(messages.length)];
    }

    public final String randomTitle() {
        String[] titles = context.getResources().getStringArray(R.array.array_title);
        Random rand = new Random();
        return titles[rand.nextInt(titles.length)];
    }

    public void show() {
        Intent actIntent = new Intent(context, LoadingActivity.class);
        // With CLEAR_TOP, if LoadingActivity is already in the task, the activities above it are
        // finished instead of another copy being stacked on top.
        actIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // A fresh request code per call keeps separate PendingIntents from being merged. With
        // FLAG_UPDATE_CURRENT, a matching code would instead overwrite the extras of an existing
        // intent. FLAG_IMMUTABLE is required from API 31.
        int requestCode = randomRequestCode();
        pendingIntent = PendingIntent.getActivities(context, requestCode,
                new Intent[]{actIntent}, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // buildNotification reads the pendingIntent field as its content intent, so this call must
        // come after the assignment above.
        NotificationCompat.Builder notificationBuilder = buildNotification();

        Notification notification = notificationBuilder.build();

        // OR-ing keeps any default bits already set and adds lights, sound and vibration.
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        // Replaces the built notification's content view with the LOCK_SCREEN layout; the builder
        // had been given the NOTIFY layout through setContent.
        notification.contentView = buildRemoteViews(NotificationLayout.LOCK_SCREEN);

        NotificationManager manager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);

        // Create Channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = createChannel();
            if (notificationChannel != null) {
                manager.createNotificationChannel(notificationChannel);
            }
        }

        if (manager != null) {
            // The id is 0 every time, so a later show updates the earlier notification instead of
            // adding a second one.
            manager.notify(0, notification);
        }
    }

    /**
     * Reads title, message and pendingIntent from the fields, so it reflects whatever they hold at
     * call time.
     */
    public final NotificationCompat.Builder buildNotification() {
        String channelId = "my_channel_id_01";
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);
        notificationBuilder.setSmallIcon(R.drawable.ic_icon_notify_s);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(message);
        notificationBuilder.setTicker(message);
        notificationBuilder.setColor(Color.parseColor("#EB6B56"));
        notificationBuilder.setAutoCancel(true);
        // While an earlier notification with the same id is still showing, a re-post from show
        // does not sound, vibrate or tick again.
        notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        notificationBuilder.setContentIntent(pendingIntent);

        if (ImageLoader.getSdkVersion() >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }

        // From Jelly Bean on, the custom NOTIFY layout becomes the content. Only older versions
        // get a BigTextStyle carrying the same title and message.
        if (ImageLoader.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN) {
            notificationBuilder.setContent(buildRemoteViews(NotificationLayout.NOTIFY));
        } else {
            NotificationCompat.BigTextStyle bigTextStyle =
                    new NotificationCompat.BigTextStyle();
            bigTextStyle.setBigContentTitle(title);
            bigTextStyle.bigText(message);
            notificationBuilder.setStyle(bigTextStyle);
        }
        return notificationBuilder;
    }

    /**
     * Selects which layout buildRemoteViews fills: NOTIFY for the builder's content and
     * LOCK_SCREEN for the contentView that show sets.
     */
    public enum NotificationLayout {
        NOTIFY, LOCK_SCREEN;
    }

    /**
     * Any value other than NOTIFY, null included, takes the lock-screen branch. Both branches set
     * the same icon, title and message; only the layout, view ids and text colors differ.
     */
    public final RemoteViews buildRemoteViews(NotificationLayout layout) {
        RemoteViews remoteViews;
        if (layout == NotificationLayout.NOTIFY) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_push_notify);
            remoteViews.setImageViewResource(R.id.image_icon_notification, R.drawable.icon_256);

            remoteViews.setTextViewText(R.id.text_title, title);
            remoteViews.setTextColor(R.id.text_title,
                    context.getResources().getColor(R.color.color_text_title));

            remoteViews.setTextViewText(R.id.text_message, message);
            remoteViews.setTextColor(R.id.text_message, context.getResources().getColor(R.color.color_text_message));
        } else {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_lock_screen_notification);
            remoteViews.setImageViewResource(R.id.image_icon, R.drawable.icon_256);

            remoteViews.setTextViewText(R.id.text_L_title, title);
            remoteViews.setTextColor(R.id.text_L_title,
                    context.getResources().getColor(R.color.color_text_L_title));

            remoteViews.setTextViewText(R.id.text_L_message, message);
            remoteViews.setTextColor(R.id.text_L_message,
                    context.getResources().getColor(R.color.color_text_L_message));
        }
        return remoteViews;
    }
}
