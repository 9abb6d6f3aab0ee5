package com.google.firebase.database;

/** A refused read of the database stand-in (see FirebaseDatabase); the in-memory tree refuses none. */
public final class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
