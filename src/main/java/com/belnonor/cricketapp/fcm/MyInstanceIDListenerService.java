package com.belnonor.cricketapp.fcm;

import android.os.Handler;

import com.belnonor.cricketapp.utils.Prefs;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Stores the messaging token in Prefs and hands it to a single registered callback.
 */
public class MyInstanceIDListenerService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";
    private static final String FRIENDLY_ENGAGE_TOPIC = "friendly_engage";
    /**
     * Static Handler created when the class loads, so it binds to the looper of the loading
     * thread.
     */
    private static Handler handlerOs = new Handler();
    /**
     * Retry delay in milliseconds (20000 ms = 20 s).
     */
    private static int delay = 20000;
    private static FCMTokenInterface fcmTokenCallback;

    /**
     * Each refreshed token overwrites "fcm_token" and subscribes to the topic again; a callback
     * still waiting gets the token now, in place of its retry.
     */
    @Override
    public void onTokenRefresh() {

        Prefs.putString("fcm_token", FirebaseInstanceId.getInstance().getToken());
        FirebaseMessaging.getInstance().subscribeToTopic(FRIENDLY_ENGAGE_TOPIC);
        if (fcmTokenCallback != null) {
            clearHandler();
            retry(fcmTokenCallback);
            fcmTokenCallback = null;
        }
    }

    /**
     * If a token is already available, it is saved and delivered right away; otherwise the
     * callback is stored until later and one retry is scheduled, and a retry that still finds no
     * token reports the failure. Any exception while fetching falls through to that.
     */
    public static void setCallback(FCMTokenInterface callback) {
        try{
            String fcmToken = FirebaseInstanceId.getInstance().getToken();
            if(fcmToken != null && !fcmToken.isEmpty()){
                Prefs.putString("fcm_token", fcmToken);
                callback.onTokenReceived(fcmToken);
                return;
            }
        } catch(Exception e){
        }
        if (callback == fcmTokenCallback) {
            fcmTokenCallback = null;
            callback.onFailure();
            return;
        }
        fcmTokenCallback = callback;
        clearHandler();
        startHandler();
    }

    private static void retry(FCMTokenInterface fcmti) {
        setCallback(fcmti);
    }

    /**
     * After the delay, runs setCallback once more with the stored callback and then clears the
     * field, so only one retry is made per posting.
     */
    private static void startHandler() {
        handlerOs.postDelayed(new Runnable() {
            @Override
            public void run() {
                retry(fcmTokenCallback);
                fcmTokenCallback = null;
            }
        }, delay);
    }

    /**
     * Removes every pending retry on this handler.
     */
    private static void clearHandler() {
        handlerOs.removeCallbacksAndMessages(null);
    }

}
