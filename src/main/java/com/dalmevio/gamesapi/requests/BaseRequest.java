/*
 * Holds one HTTP call's settings and its response object, and runs the call through a
 * RequestHelper. One constructor sets up a multipart file upload and the other a request with a
 * parameter map; start() builds the matching helper and starts it. The helper's callbacks fill the
 * response and pass it to the listener. The live helper is kept in a field so stop() can halt it,
 * and it is cleared once the call ends, fails or is cancelled.
 */
package com.dalmevio.gamesapi.requests;

import android.util.Log;

import com.dalmevio.gamesapi.response.BaseResponse;
import com.dalmevio.gamesapi.service.DataError;
import com.dalmevio.gamesapi.service.RequestHelper;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

public abstract class BaseRequest<T extends BaseResponse> implements Serializable {
    public static final String BASE_URL = "http://api-dev.example/";
    /**
     * mFile and mMimeType are set only by the upload constructor and mParams only by the other
     * one; start() reads the pair that matches mRequestMethod.
     */
    private File mFile;
    private String mHeader;
    private RequestHelper mRequestHelper;
    private RequestHelper.RequestMethod mRequestMethod;
    /**
     * The same response instance is filled and passed back on every callback, so a second start()
     * writes into the object the listener already received.
     */
    private T mResponse;
    private String mUrl;
    private Map<String, String> mParams;
    private Listener<T> mListener;
    private String mMimeType;

    /**Multipart POST request that uploads a file.
     * @param url
     * @param header
     * @param file
     * @param mimeType
     * @param response
     * @param listener
     */
    public BaseRequest(final String url, String header, final File file, String mimeType, T response, Listener<T> listener) {
        Log.v("BaseRequest", "pre url: " + url);
        mRequestMethod = RequestHelper.RequestMethod.MULTIPART_POST;
        mUrl = url;
        Log.v("BaseRequest", "url: " + url);
        mHeader = header;
        mResponse = response;
        mListener = listener;
        mFile = file;
        mMimeType = mimeType;
        // Header, file and mime type may be null; only url, listener and response are checked, and
        // only after every field has been assigned.
        if (mResponse == null || mListener == null || mUrl == null) {
            throw new RuntimeException("Url, listener and response objects must not be null!");
        }
    }


    public BaseRequest(final RequestHelper.RequestMethod requestMethod, String url, String header, Map<String, String> params, T response,
            Listener<T> listener) {
        mRequestMethod = requestMethod;
        mUrl = url;
        mHeader = header;
        mParams = params;
        mResponse = response;
        mListener = listener;
        if (mResponse == null || mListener == null || mUrl == null) {
            throw new RuntimeException("Url, listener and response objects must not be null!");
        }
    }

    public BaseResponse getResponse() {
        return mResponse;
    }

    public void start() {
        RequestHelper.RequestHelperListener requestHelperListener = new RequestHelper.RequestHelperListener() {

            @Override
            public void onCancel(RequestHelper helper) {
                // A cancel clears the helper but does not call the listener.
                mRequestHelper = null;
            }

            @Override
            public void onError(RequestHelper helper, DataError error) {
                // On error the response carries the error and still goes to the listener, so
                // failures and successes both arrive through the same callback.
                mResponse.setError(error);
                mListener.onResponse(mResponse);
                mRequestHelper = null;
            }

            @Override
            public void onResponse(int statusCode, String response, RequestHelper helper) {
                Log.d("skychat", "response received:\n" + response);
                mResponse.setStatusCode(statusCode);
                mResponse.setResponse(response);
                mListener.onResponse(mResponse);
                mRequestHelper = null;
            }

            @Override
            public void onStatus(int status, RequestHelper helper) {
            }
        };

        // An upload request takes the file and mime type; every other method takes the params map
        // instead.
        if (mRequestMethod == RequestHelper.RequestMethod.MULTIPART_POST){
            mRequestHelper = new RequestHelper(mUrl, mHeader, mFile, mMimeType, mRequestMethod, requestHelperListener);
        }else{
            mRequestHelper = new RequestHelper(mUrl, mHeader, mParams, mRequestMethod, requestHelperListener);
        }
        mRequestHelper.start();

    }


    public void stop() {
        // After any callback the helper is null, so stop() on a finished or never-started request
        // does nothing.
        if (mRequestHelper != null) {
            mRequestHelper.stop();
        }
    }

    public interface Listener<T extends BaseResponse> {
        void onResponse(T response);
    }

}
