// Stand-in for the Firebase Instance ID SDK: the token is generated on this device once per process (random UUID), never a fixed value.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String token;

    private FirebaseInstanceId() {
        token = UUID.randomUUID().toString().replace("-", "");
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /** The token made for this process; the same value on every call. */
    public String getToken() {
        // This is never null here, unlike the real call, which may give null before a token
        // exists.
        return token;
    }
}
