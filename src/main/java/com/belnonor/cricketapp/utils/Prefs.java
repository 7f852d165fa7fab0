/*
 * Holds one static SharedPreferences that the nested Builder sets and that the static getters and
 * putters read and write. build must run before any accessor, since each one dereferences the
 * field and throws NullPointerException while it is unset. Writes go through apply, so they show
 * in memory at once and reach storage in the background.
 */
package com.belnonor.cricketapp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * App-wide SharedPreferences behind static accessors; CricketApp builds it once at start.
 */
public class Prefs {

    /**
     * Shared by every caller and replaced whole on each build call, so a later build redirects all
     * accessors at once.
     */
    private static SharedPreferences mPrefs;

    public static String getString(String key, String defValue) {
        return mPrefs.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    public static class Builder {
        private Context mContext;
        private int mMode;
        private String mKey;
        private boolean mUseDefault;

        public Builder setContext(Context context) {
            mContext = context;
            return this;
        }

        public Builder setMode(int mode) {
            mMode = mode;
            return this;
        }

        public Builder setPrefsName(String prefsName) {
            mKey = prefsName;
            return this;
        }

        /**
         * When true, the app's default SharedPreferences are used and the name and mode are
         * ignored.
         */
        public Builder setUseDefaultSharedPreference(boolean defaultSharedPreference) {
            mUseDefault = defaultSharedPreference;
            return this;
        }

        public void build() {
            // With mUseDefault false, mKey and mMode go to getSharedPreferences as set; mMode
            // stays 0 when setMode is never called.
            mPrefs = mUseDefault ? PreferenceManager.getDefaultSharedPreferences(mContext)
                    : mContext.getSharedPreferences(mKey, mMode);
        }
    }
}
