/*
 * Checks the two Firebase services the app registers in its manifest. The messaging service turns
 * an incoming message into a posted notification whose tap intent opens the main activity with the
 * message's URL extra. The instance ID service stores the refreshed token and subscribes to News.
 * deliver asserts the manifest mapping, notes which notifications are already posted, starts the
 * service with the message intent and returns the first one that is new. Messages are built as
 * intents with gcm.notification extras and a URL extra.
 */
package com.prilara.flights;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.prilara.flights.Common.AppData;
import com.prilara.flights.Core.Firebase.FlightsFirebaseMessagingService;
import com.prilara.flights.Core.Firebase.FlightsInstanceIDService;
import com.prilara.flights.ViewController.View.FlightsMain.FlightsMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends RobolectricBase {

    /** The service the manifest registers for the push host's action. */
    private String registeredFor(String action) {
        // Resolution is limited to this app's package, so only the service its own manifest
        // declares for the action is returned.
        return context.getPackageManager().resolveService(new Intent(action).setPackage(context.getPackageName()), 0).serviceInfo.name;
    }

    /** The push host hands a message to the service the manifest registers for it; the notification it posts. */
    private Notification deliver(Intent message) {
        assertEquals(FlightsFirebaseMessagingService.class.getName(), registeredFor("com.google.firebase.MESSAGING_EVENT"));
        // Earlier deliveries in the same test stay posted, so the list before and after is
        // compared to find the new notification.
        List<Notification> before = posted();
        // startCommand(0, 1) runs the service's start with no flags and start id 1, as the system
        // would after create.
        Robolectric.buildService(FlightsFirebaseMessagingService.class, message.setAction("com.google.firebase.MESSAGING_EVENT"))
                .create().startCommand(0, 1);
        List<Notification> posted = new ArrayList<>(posted());
        posted.removeAll(before);
        return posted.get(0);
    }

    private List<Notification> posted() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void messageBecomesANotificationThatOpensItsLink() {
        Notification notification = deliver(new Intent()
                .putExtra("gcm.notification.title", "航班異動")
                .putExtra("gcm.notification.body", "CI-005 改至 D6 登機")
                .putExtra("gcm.notification.sound", "default")
                .putExtra("URL", "https://flights.example/news/1"));
        assertEquals("航班異動", shadowOf(notification).getContentTitle().toString());
        assertEquals("CI-005 改至 D6 登機", shadowOf(notification).getContentText().toString());
        // A sound extra of "default" becomes the default notification ringtone; the next test
        // shows no sound extra gives null.
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), notification.sound);

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(FlightsMainActivity.class.getName(), tap.getComponent().getClassName());
        // Stored prior use keeps the first-launch airport dialog from appearing before the link is
        // handled.
        usedBefore(0, 0, 0);
        FlightsMainActivity main = Robolectric.buildActivity(FlightsMainActivity.class, tap).setup().get();
        assertEquals(context.getString(R.string.text_open_push_link), ShadowToast.getTextOfLatestToast());
        assertEquals(Uri.parse("https://flights.example/news/1"), shadowOf(main).getNextStartedActivity().getData());
    }

    /** Each notification's tap carries its own message's link (its body names it here). */
    @Test
    public void twoMessagesKeepTheirOwnLinks() {
        deliver(new Intent().putExtra("gcm.notification.body", "news/1").putExtra("URL", "https://flights.example/news/1"));
        deliver(new Intent().putExtra("gcm.notification.body", "news/2").putExtra("URL", "https://flights.example/news/2"));
        // Each body names its link's tail, so every notification's saved intent must carry the URL
        // of its own message, not the last one delivered.
        for (Notification notification : posted()) {
            assertEquals("https://flights.example/" + shadowOf(notification).getContentText(),
                    shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("URL"));
        }
    }

    @Test
    public void messageWithoutTitleOrNotificationUsesTheAppName() {
        // Without a title the app name is used; without a URL extra the tap intent carries none.
        Notification notification = deliver(new Intent().putExtra("gcm.notification.body", "歡迎使用"));
        assertEquals(context.getString(R.string.app_name), shadowOf(notification).getContentTitle().toString());
        assertNull(notification.sound);
        assertNull(shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("URL"));

        // A message with only a URL extra and no notification fields still posts a notification
        // titled with the app name.
        Notification dataOnly = deliver(new Intent().putExtra("URL", "https://flights.example/news/3"));
        assertEquals(context.getString(R.string.app_name), shadowOf(dataOnly).getContentTitle().toString());
        assertEquals("https://flights.example/news/3", shadowOf(dataOnly.contentIntent).getSavedIntent().getStringExtra("URL"));
    }

    @Test
    public void tokenRefreshStoresTheTokenAndSubscribes() {
        assertEquals(FlightsInstanceIDService.class.getName(), registeredFor("com.google.firebase.INSTANCE_ID_EVENT"));
        Robolectric.buildService(FlightsInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);
        // The stored registration id must equal the current Firebase instance token, and both the
        // News topic and the stored subscribe flag are set.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), AppData.getFCMRegisterID(context));
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("News"));
        assertTrue(AppData.getIsSubscribeNews(context));
    }
}
