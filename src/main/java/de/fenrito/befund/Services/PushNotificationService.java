/*
 * Turns each incoming push message into a notification that opens MainActivity, then asks the
 * registered main screen to reload its results. SetMainActivity fills two static fields shared by
 * every service instance. The reload runs only when both are set and the settings carry a
 * verificator_hash. Any exception is logged rather than thrown, so a bad message never stops the
 * service.
 */
package de.fenrito.befund.Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import de.fenrito.befund.Core.Log;
import de.fenrito.befund.Core.Models.Settings;
import de.fenrito.befund.MainActivity;

/**
 * Shows a lab's push message about a result as a notification and has the running main screen
 * reload its results from the server.
 */
public class PushNotificationService extends FirebaseMessagingService
{
    private static final String CHANNEL_ID = "results";
    /**
     * One fixed ID, so a new message replaces the previous notification instead of adding another.
     */
    private static final int NOTIFICATION_ID = 1;

    /**
     * Static, so the screen and settings stay set until SetMainActivity is called again, for
     * instance with nulls.
     */
    private static MainActivity CurrentMainActivity = null;
    private static Settings CurrentSettings = null;

    public static void SetMainActivity(MainActivity mainActivity, Settings settings)
    {
        CurrentMainActivity = mainActivity;
        CurrentSettings = settings;
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage)
    {
        try
        {
            // The app's label is the title unless the message's notification part brings its own.
            // The body may be null, which leaves the text empty.
            String title = getString(getApplicationInfo().labelRes);
            String text = null;
            if (remoteMessage.getNotification() != null)
            {
                if (remoteMessage.getNotification().getTitle() != null) title = remoteMessage.getNotification().getTitle();
                text = remoteMessage.getNotification().getBody();
            }

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Runs on every message. Creating a channel whose ID already exists does not add a
            // second one, but its name is updated to this title.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));

            Intent intent = new Intent(this, MainActivity.class);
            // NEW_TASK is needed to start an activity from a service context. CLEAR_TOP reuses an
            // existing MainActivity and closes the screens above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Uses the system sync icon when the app has no icon, since building without a small
            // icon fails. FLAG_IMMUTABLE keeps the tap intent from being altered by whoever fires
            // it.
            Notification notification = new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.stat_notify_sync)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE))
                    .build();
            manager.notify(NOTIFICATION_ID, notification);

            // Runs on the thread that delivered the message, not necessarily the UI thread.
            if (CurrentMainActivity != null && CurrentSettings != null && CurrentSettings.verificator_hash != null)
                CurrentMainActivity.LoadResults(false);
        }
        catch (Exception ex)
        {
            Log.Error(ex.getMessage(), "Services.PushNotificationService", "onMessageReceived(RemoteMessage)");
        }
    }

    /**
     * cancelAll removes every notification this app has posted, not only the one with
     * NOTIFICATION_ID.
     */
    public static void ClearNotificationBadge(Context context)
    {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) manager.cancelAll();
    }
}
