/*
 * Stand-in for the Firebase Cloud Messaging client (no served build fits this app: see README).
 * It keeps the topics this device is subscribed to; nothing is sent to a server.
 */
package com.google.firebase.messaging;

import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        topics.add(topic);
        Log.i("FirebaseMessaging", "subscribed to " + topic);
    }

    public void unsubscribeFromTopic(String topic) {
        topics.remove(topic);
        Log.i("FirebaseMessaging", "unsubscribed from " + topic);
    }

    /**
     * The topics now subscribed, in the order they were first subscribed.
     */
    public Set<String> getSubscribedTopics() {
        return topics;
    }
}
