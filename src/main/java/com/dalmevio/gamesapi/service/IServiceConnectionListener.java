package com.dalmevio.gamesapi.service;

/**
 * Callback for receiving service connection results
 */
public interface IServiceConnectionListener {
    public void onResult(String result);
}
