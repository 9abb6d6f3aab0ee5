package com.facebook;

/** A Graph answer (Facebook SDK stand-in, see FacebookSdk); null error when it succeeded. */
public final class GraphResponse {
    private final FacebookException error;

    GraphResponse(FacebookException error) {
        this.error = error;
    }

    public FacebookException getError() {
        return error;
    }
}
