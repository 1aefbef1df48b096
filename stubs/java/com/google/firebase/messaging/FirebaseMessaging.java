// Stand-in for Firebase Cloud Messaging, which needs Google's servers: it records the topics
// that the app subscribes to.
package com.google.firebase.messaging;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public final Set<String> topics = ConcurrentHashMap.newKeySet();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    /**
     * Only records the topic; Firebase's own method returns a Task.
     */
    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }
}
