/*
 * Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings (com.google.firebase:
 * firebase-config, a service, not served here): the settings built by its Builder. The app sets
 * none of them.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    private FirebaseRemoteConfigSettings(Builder builder) {
    }

    public static class Builder {

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
