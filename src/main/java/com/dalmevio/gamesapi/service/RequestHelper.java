/*
 * start runs execute on a new thread, which builds the URL or request body, opens the connection
 * and reads the answer, then hands its outcome back through finish. stop may be called from
 * another thread: it marks the call cancelled and disconnects the connection that execute
 * published in mConnection. Those two fields are volatile, while mDone is read and written only
 * inside runnables posted to the main-looper Handler, which gives the single-final-callback rule
 * without locks. Nothing resets mDone, so once a final callback has run, starting the same helper
 * again delivers nothing further.
 */
package com.dalmevio.gamesapi.service;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends one HTTP call on a background thread and reports to its listener on the main thread:
 * onStatus, then onResponse with the status and body of whatever the server answers (its error
 * answers carry {"error":...}); onError when no answer arrives; onCancel after stop(). Only the
 * first of onResponse / onError / onCancel is delivered.
 * POST sends the parameters as a form, GET adds them to the URL, MULTIPART_POST uploads the file.
 * The header ("clientId:clientSecret" for the token calls) goes as HTTP Basic authorization.
 */
public class RequestHelper {

    public enum RequestMethod {
        GET, POST, MULTIPART_POST
    }

    public interface RequestHelperListener {
        void onCancel(RequestHelper helper);

        void onError(RequestHelper helper, DataError error);

        void onResponse(int statusCode, String response, RequestHelper helper);

        void onStatus(int status, RequestHelper helper);
    }

    /**
     * Connecting and reading each time out after 20 seconds. A timeout surfaces as an IOException
     * and therefore as onError with code 0.
     */
    private static final int TIMEOUT_MS = 20000;
    private static final String BOUNDARY = "RequestHelperBoundary7MA4YWxk";

    /**
     * All listener calls run on the main thread, whichever thread creates the helper or calls
     * stop.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mUrl;
    private final String mHeader;
    private final Map<String, String> mParams;
    private final File mFile;
    private final String mMimeType;
    private final RequestMethod mRequestMethod;
    private final RequestHelperListener mListener;
    private volatile boolean mCancelled;
    /**
     * Set by the worker as soon as the connection exists and read by stop, so a cancel can also
     * abort a call that is still uploading or waiting.
     */
    private volatile HttpURLConnection mConnection;
    /**
     * Only the main thread touches this flag, inside posted runnables.
     */
    private boolean mDone;

    public RequestHelper(String url, String header, File file, String mimeType, RequestMethod requestMethod,
            RequestHelperListener listener) {
        this(url, header, null, file, mimeType, requestMethod, listener);
    }

    public RequestHelper(String url, String header, Map<String, String> params, RequestMethod requestMethod,
            RequestHelperListener listener) {
        this(url, header, params, null, null, requestMethod, listener);
    }

    private RequestHelper(String url, String header, Map<String, String> params, File file, String mimeType,
            RequestMethod requestMethod, RequestHelperListener listener) {
        mUrl = url;
        mHeader = header;
        mParams = params;
        mFile = file;
        mMimeType = mimeType;
        mRequestMethod = requestMethod;
        mListener = listener;
    }

    public void start() {
        new Thread(this::execute, "RequestHelper").start();
    }

    /**
     * Disconnecting makes a blocked read or write in the worker throw, and execute then drops that
     * exception because mCancelled is already set. onCancel goes through finish, so it is dropped
     * if a response or error was delivered first.
     */
    public void stop() {
        mCancelled = true;
        HttpURLConnection connection = mConnection;
        if (connection != null) {
            connection.disconnect();
        }
        finish(() -> mListener.onCancel(this));
    }

    private void execute() {
        HttpURLConnection connection = null;
        try {
            String form = encode(mParams);
            String url = mUrl;
            // For example, the URL "…/x?id=1" with params {a: "b c"} becomes "…/x?id=1&a=b+c". An
            // empty form leaves the URL unchanged.
            if (mRequestMethod == RequestMethod.GET && form.length() > 0) {
                url += (url.contains("?") ? "&" : "?") + form;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            mConnection = connection;
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (mHeader != null) {
                // The header text is Base64-encoded in UTF-8. NO_WRAP keeps the value on one line,
                // since a line break inside a header value would corrupt the request.
                connection.setRequestProperty("Authorization",
                        "Basic " + Base64.encodeToString(mHeader.getBytes("UTF-8"), Base64.NO_WRAP));
            }
            if (mRequestMethod == RequestMethod.POST) {
                send(connection, "application/x-www-form-urlencoded; charset=UTF-8", form.getBytes("UTF-8"));
            } else if (mRequestMethod == RequestMethod.MULTIPART_POST) {
                send(connection, "multipart/form-data; boundary=" + BOUNDARY, multipart());
            }
            // This call blocks until the status line arrives. Error statuses such as 404 do not
            // throw here; they travel on as a normal response.
            final int status = connection.getResponseCode();
            // onStatus is checked against mDone but does not set it. It is skipped after a cancel
            // and never ends the call itself.
            mHandler.post(() -> {
                if (!mDone) {
                    mListener.onStatus(status, this);
                }
            });
            // Statuses below 400 read the normal stream and others read the error stream. The
            // error stream can be null when there is no body, which becomes an empty string, so a
            // 500 with no body arrives as onResponse(500, "").
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            final String body = in == null ? "" : new String(read(in), "UTF-8");
            finish(() -> mListener.onResponse(status, body, this));
        } catch (IOException e) {
            // After stop, the exception caused by the disconnect is expected and is not reported,
            // because onCancel has already been queued.
            if (!mCancelled) {
                finish(() -> mListener.onError(this, new DataError(0, String.valueOf(e))));
            }
        } finally {
            // Runs on success and on failure alike, releasing the connection. For a cancelled call
            // this is a second disconnect of the same object.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Runs the call's one final callback on the main thread. */
    private void finish(final Runnable callback) {
        // The check and the set both run on the main thread, after any onStatus posted earlier.
        // Whichever final callback reaches the queue first wins, and later ones find mDone true
        // and are dropped.
        mHandler.post(() -> {
            if (!mDone) {
                mDone = true;
                callback.run();
            }
        });
    }

    /** A value for a URL's query, form-encoded; null stays null. */
    public static String encode(String value) {
        // UTF-8 is a charset every Java platform must support, so the catch only turns the checked
        // exception into an unchecked one.
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null value are left out entirely rather than sent empty. For
                // example, {a:"1", b:null, c:"x y"} gives "a=1&c=x+y", in the map's own iteration
                // order. A null map gives an empty string.
                if (entry.getValue() == null) {
                    continue;
                }
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        }
        return form.toString();
    }

    private static void send(HttpURLConnection connection, String contentType, byte[] body) throws IOException {
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        // The body is streamed with its exact length as Content-Length, without the connection
        // buffering it again.
        connection.setFixedLengthStreamingMode(body.length);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
    }

    /**
     * Builds a single part named "file" that carries the file's name and mime type. The whole file
     * is read into memory first, so send knows the body length for fixed-length streaming.
     */
    private byte[] multipart() throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                + mFile.getName() + "\"\r\nContent-Type: " + mMimeType + "\r\n\r\n").getBytes("UTF-8"));
        try (InputStream in = new FileInputStream(mFile)) {
            body.write(read(in));
        }
        // The closing delimiter adds "--" after the boundary to end the multipart body.
        body.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        return body.toByteArray();
    }

    private static byte[] read(InputStream in) throws IOException {
        // The stream passed in is closed when reading ends, both for a response stream and for the
        // uploaded file.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
