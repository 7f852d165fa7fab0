/*
 * Base screen for the app's activities. On creation it registers itself with
 * MyInstanceIDListenerService for FCM token callbacks, whose handlers here are empty so subclasses
 * can override them. It also offers a connectivity check and a helper that strips a URI prefix
 * from a path.
 */
package com.belnonor.cricketapp.activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.belnonor.cricketapp.app.CricketApp;
import com.belnonor.cricketapp.fcm.FCMTokenInterface;
import com.belnonor.cricketapp.fcm.MyInstanceIDListenerService;

public class BaseActivity extends AppCompatActivity implements FCMTokenInterface{



    @Override
    public void onFailure() {

    }

    @Override
    public void onTokenReceived(String token) {



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes this activity to MyInstanceIDListenerService.setCallback as its
        // FCMTokenInterface, so token events can reach it.
        MyInstanceIDListenerService.setCallback(this);


    }

    public boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Reports connected only when the active network is connected, not still connecting.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    @Override
    protected void onResume() {
        ((CricketApp) getApplication()).getmFirebaseAnalytics();
        super.onResume();
    }

    @Override
    public void onLowMemory(){
        super.onLowMemory();
        Runtime.getRuntime().gc();
    }

    public static String removeUriFromPath(String path){
        return path.substring(7);
    }
}
