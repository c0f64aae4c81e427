/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging. The library
 * (com.google.firebase:firebase-messaging) is served, but its getInstance() needs a registered
 * Firebase project, and a token comes from the messaging server, neither of which can be had here:
 * getToken() gives a made-up registration token.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        return Tasks.forResult("local-stand-in-fcm-token");
    }
}
