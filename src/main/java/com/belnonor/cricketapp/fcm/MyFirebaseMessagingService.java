/*
 * Turns each incoming Firebase data message into a system notification. onMessageReceived reads
 * the "title" and "message" entries of the data payload into fields, and createNotification builds
 * a notification that opens HomeActivity when tapped. These two fields carry the values between
 * the two calls, and they keep them across messages handled by the same service instance.
 */
package com.belnonor.cricketapp.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.belnonor.cricketapp.R;
import com.belnonor.cricketapp.activities.HomeActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFMService";
    private String title, msg = "";
    private String actionCode = "";


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        // The data map holds only string values, so wrapping it in a JSONObject lets both keys be
        // read with getString, which throws JSONException for a missing key. If "title" is
        // missing, "message" is not read either, and the fields keep the values they already held.
        Map<String, String> params = remoteMessage.getData();
        JSONObject object = new JSONObject(params);
        try {
            title = object.getString("title");
            msg = object.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        createNotification(msg, title);

    }


    private void createNotification(String messageBody, String title) {
        Intent intent = new Intent(this, HomeActivity.class);

        try {
            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
            // PendingIntent, whose extras are replaced by those of the newest intent; this intent
            // carries none.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // The LED blinks 300 ms on and 1000 ms off, and the vibration pattern waits 200 ms and
            // then vibrates for 400 ms.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo))
                    .setSmallIcon(R.mipmap.ic_trans_logo)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                    .setContentTitle(title)
                    .setContentText(messageBody)
                    .setTicker(messageBody)
                    .setContentIntent(pendingIntent)
                    .setLights(0xFF760193, 300, 1000)
                    .setAutoCancel(true)
                    .setVibrate(new long[]{200, 400}).setSound(defaultSoundUri);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // The int cast keeps the low 32 bits of the millisecond clock, so messages that arrive
            // at different milliseconds get different IDs and stack as separate notifications
            // instead of replacing one another.
            notificationManager.notify((int) System.currentTimeMillis() /* ID of notification */, notificationBuilder.build());
        } catch (Exception e) {
            // Any failure while building or posting is only printed, and this notification is
            // dropped.
            e.printStackTrace();
        }
    }
}
