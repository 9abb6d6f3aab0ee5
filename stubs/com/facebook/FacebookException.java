package com.facebook;

/** Facebook SDK stand-in (see FacebookSdk). */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
