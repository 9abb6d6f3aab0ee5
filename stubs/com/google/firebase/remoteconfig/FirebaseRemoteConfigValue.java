package com.google.firebase.remoteconfig;

/** Stands in for Firebase Remote Config's value type (see FirebaseRemoteConfig). */
public interface FirebaseRemoteConfigValue {
    String asString();

    long asLong();

    double asDouble();

    boolean asBoolean();
}
