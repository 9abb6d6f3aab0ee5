package com.google.firebase.remoteconfig;

/** Stands in for Firebase Remote Config's fetch state (see FirebaseRemoteConfig). */
public interface FirebaseRemoteConfigInfo {
    int getLastFetchStatus();
}
