/*
 * Drives the app's push handling under Robolectric. deliver starts MyFirebaseMessagingService with
 * a message intent and returns every notification the shadow NotificationManager has recorded, and
 * the message tests inspect that list. The token test starts MyInstanceIDListenerService and
 * checks the "fcm_token" preference and the "friendly_engage" topic. It then empties the
 * preference and launches HomeActivity to see the token written back.
 */
package com.belnonor.cricketapp;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.belnonor.cricketapp.activities.HomeActivity;
import com.belnonor.cricketapp.fcm.MyFirebaseMessagingService;
import com.belnonor.cricketapp.fcm.MyInstanceIDListenerService;
import com.belnonor.cricketapp.utils.Prefs;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages and the messaging token, delivered to the app's services as Firebase delivers them.
 */
public class PushTest extends AppTest {

    static List<Notification> deliver(Intent message) {
        // create() runs onCreate before startCommand delivers the intent, the same order a device
        // uses; flags 0 and start id 1 describe a first, plain start.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow keeps every notification posted in the current test, so a test that delivers
        // once finds its notification at index 0.
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void dataMessageShowsANotificationThatOpensHome() {
        List<Notification> shown = deliver(new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("title", "Wicket!").putExtra("message", "Nair lbw b Dalton"));
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("Wicket!", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Nair lbw b Dalton", notification.extras.getString(Notification.EXTRA_TEXT));
        // contentIntent is a PendingIntent; its shadow exposes the wrapped Intent, whose component
        // names the activity a tap opens.
        assertEquals(HomeActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void messageWithoutTextDoesNotCrash() {
        List<Notification> shown = deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("title", "No text"));
        // get(0) also proves that a notification was posted at all, since an empty list would
        // throw here.
        assertEquals("No text", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void tokenIsStoredOnRefreshAndGivenToEveryScreen() {
        // Read before the service runs; both asserts rely on getToken giving this same value on
        // later calls.
        String token = FirebaseInstanceId.getInstance().getToken();
        Robolectric.buildService(MyInstanceIDListenerService.class).create().startCommand(0, 1);
        assertEquals(token, Prefs.getString("fcm_token", ""));
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("friendly_engage"));

        // Emptied so the last assert can pass only if HomeActivity stores the token itself.
        Prefs.putString("fcm_token", "");
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(token, Prefs.getString("fcm_token", ""));
    }
}
