// Stand-in for the Firebase Cloud Messaging SDK's RemoteMessage: a data message built from a Bundle's string extras.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    /** Keeps the String-valued entries of the bundle; other values are skipped. */
    public RemoteMessage(Bundle bundle) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                String value = bundle.getString(key);
                if (value != null) {
                    map.put(key, value);
                }
            }
        }
        data = Collections.unmodifiableMap(map);
    }

    public Map<String, String> getData() {
        return data;
    }
}
