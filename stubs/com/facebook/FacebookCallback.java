package com.facebook;

/** Facebook SDK stand-in (see FacebookSdk). */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
