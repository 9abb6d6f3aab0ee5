package com.dalmevio.gamesapi.service;

/**
 * An error handed to a request's listener inside its response: the HTTP status (or the code the
 * response chose) and the server's message.
 */
public class DataError {

    public static final DataError ERROR_CANT_PARSE_JSON = new DataError(-1, "Can't parse JSON");

    private final int code;
    private final String message;

    public DataError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
