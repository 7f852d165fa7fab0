// Stand-in for the Firebase Cloud Messaging SDK's receiving service: an intent started at this service becomes a RemoteMessage from its extras.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called for each delivered message; subclasses override it. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent != null ? intent.getExtras() : null;
        onMessageReceived(new RemoteMessage(extras));
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
