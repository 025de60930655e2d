/*
 * Stand-in for Firebase's instance-id client (no served build fits this app: see README).
 * It holds this install's token; the push host's token change makes a new one.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token == null) {
            refreshToken();
        }
        return token;
    }

    synchronized void refreshToken() {
        token = UUID.randomUUID().toString().replace("-", "");
    }
}
