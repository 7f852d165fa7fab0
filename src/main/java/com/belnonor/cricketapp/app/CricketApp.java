/*
 * Sets up process-wide services as the app starts. MultiDex is installed when the base context
 * attaches, and then onCreate creates Firebase and its analytics instance and builds the shared
 * Prefs helper. Android runs onCreate before any activity or service of the app, so the static
 * Prefs calls in the other classes find the helper ready.
 */
package com.belnonor.cricketapp.app;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.belnonor.cricketapp.utils.Prefs;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

public class CricketApp extends Application {

    /**
     * Public, and also returned by getmFirebaseAnalytics; it stays null until onCreate has run.
     */
    public FirebaseAnalytics mFirebaseAnalytics;


    // MultiDex must be installed before onCreate, so that classes in the secondary dex files load.
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        new Prefs.Builder()
                .setContext(this)
                .setMode(MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();
    }


    /**
     * Requests a garbage collection run.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Runtime.getRuntime().gc();

    }

    public FirebaseAnalytics getmFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }
}
