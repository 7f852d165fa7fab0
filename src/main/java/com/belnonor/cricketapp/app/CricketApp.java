package com.belnonor.cricketapp.app;

import android.app.Application;
import android.support.multidex.MultiDex;

import com.belnonor.cricketapp.utils.Prefs;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Application entry point; builds the shared Prefs store before any activity or service reads it.
 */
public class CricketApp extends Application {

    public FirebaseAnalytics mFirebaseAnalytics;


    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        FirebaseApp.initializeApp(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Prefs must be built here because fragments and the messaging services call its static
        // methods and rely on it being ready.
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
    public void onLowmemory() {
        Runtime.getRuntime().gc();

    }

    public FirebaseAnalytics getmFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }
}
