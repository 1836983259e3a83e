/*
 * Registers a sample, publishes its result, then hands a notification message to the push service
 * off the main thread. One notification must appear showing the message body. Once the result is
 * picked up at the lab, no notification may remain.
 */
package de.fenrito.befund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import de.fenrito.befund.Services.PushNotificationService;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushTest extends AppTest
{
    @Test
    public void APushMessageIsShownAndHasTheMainScreenReloadItsResults() throws Exception
    {
        Register(StartWithLab());
        PublishResult();
        Bundle data = new Bundle();
        // RemoteMessage reads these keys as its notification part; the title and body become the
        // notification's texts.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.notification.title", "Befund");
        data.putString("gcm.notification.body", "Your result is ready");
        PushNotificationService service = Robolectric.buildService(PushNotificationService.class).create().get();
        // Firebase hands messages to the service on a worker thread.
        Thread delivery = new Thread(() -> service.onMessageReceived(new RemoteMessage(data)));
        delivery.start();
        // join returns only after onMessageReceived has finished, so the notification can be
        // asserted without polling.
        delivery.join();

        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals("Your result is ready", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText());
        Until("result downloaded", () -> Subscription().picked_up);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
