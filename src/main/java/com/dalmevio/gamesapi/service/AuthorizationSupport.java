/*
 * Fetches an auth string from an external bound service and reports it to a listener. getAuth on
 * the shared instance tears down any earlier binding, then doBinding resolves the service action
 * to an explicit component, binds to it, and arms a 5000 ms timeout. When the connection arrives,
 * the string is read over the binder and posted to handler, which passes it to the listener and
 * unbinds. A missing service, a failed bind, a null result, a RemoteException or the timeout
 * instead reports null to the listener.
 */
package com.dalmevio.gamesapi.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.dalmevio.skychat.services.IAuthService;

/**
 * Obtains auth data by binding to an external auth service
 */
public class AuthorizationSupport {
    // success binding with service
    public static final int MESSAGE_SUCCESSFUL_BINDING = 1;
    // request timeout occurred
    public static final int MESSAGE_REQUEST_TIMEOUT = 2;
    // binding with service canceled
    public static final int MESSAGE_BINDING_CANCELED = 3;
    // auth data request performed
    public static final int MESSAGE_PERFORMED_RERQUEST = 4;

    /**
     * Created lazily by getInstance, so every caller shares one listener, context and binding, and
     * a new getAuth call replaces the previous caller's pending request.
     */
    private static AuthorizationSupport instance;

    private IAuthService authService;

    private Context context;

    private AuthServiceConnection serviceConnection;

    private IServiceConnectionListener listener;

    public String KEY_AUTH_DATA = "key_auth_data";

    private boolean isServiceConnected = false;

    /**
     * Both Handlers use the no-argument constructor, so they run on the Looper of the thread that
     * first calls getInstance; the success result and the timeout reach the listener on that
     * thread.
     */
    private Handler timerHandler = new Handler();

    /**
     * Receives the string that onServiceConnected posts under KEY_AUTH_DATA; a message without
     * that key is ignored and the binding is left in place.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            Bundle bundle = msg.getData();
            String authData = bundle.getString(AuthorizationSupport.this.KEY_AUTH_DATA);

            if (authData != null) {
                if (listener != null) {
                    listener.onResult(authData);
                }

                cancelBinding();
            }
        }
    };

    /**
     * Armed for 5000 ms after a successful bindService; once onServiceConnected has set
     * isServiceConnected it does nothing, because that path reports its own result.
     */
    private Runnable timerHandlerRunnable = new Runnable() {
        public void run() {
            // no connection within the timeout: report failure
            if (!isServiceConnected) {

                if (listener != null) {
                    listener.onResult(null);
                }
                cancelBinding();
            }
        }
    };

    private void doBinding() {
        // Drops any binding left from an earlier call before serviceConnection is replaced, so the
        // old connection can still be unbound.
        cancelBinding();

        Intent intent = new Intent(IAuthService.class.getName());
        // Android 5.0+ binds explicit intents only: name the auth app's service for this action.
        ResolveInfo service = context.getPackageManager().resolveService(intent, 0);
        // No installed service answers the action, so null is reported at once; no timer has been
        // armed and no connection exists, so nothing else fires afterwards.
        if (service == null) {
            if (listener != null) {
                listener.onResult(null);
            }
            return;
        }
        intent.setClassName(service.serviceInfo.packageName, service.serviceInfo.name);

        serviceConnection = new AuthServiceConnection();

        boolean res = context.bindService(intent, serviceConnection, 0);

        if (res) {
            timerHandler.postDelayed(timerHandlerRunnable, 5000);

        } else {
            if (listener != null) {
                listener.onResult(null);
            }
            cancelBinding();
        }
    }

    /**
     * Can be called repeatedly: the timer is removed each time, but unbindService runs only while
     * a connection object is held, and nulling it turns the next call into a no-op.
     */
    private void cancelBinding() {

        timerHandler.removeCallbacks(this.timerHandlerRunnable);

        if (serviceConnection != null) {
            context.unbindService(serviceConnection);

            serviceConnection = null;

            isServiceConnected = false;

        }

    }

    public static synchronized AuthorizationSupport getInstance() {
        if (instance == null) {
            instance = new AuthorizationSupport();
        }
        return instance;
    }

    /**
     * The context is kept and later used to unbind, so it has to remain usable until a result or
     * timeout arrives.
     */
    public void getAuth(Context context, IServiceConnectionListener listener) {
        cancelBinding();
        this.context = context;
        this.listener = listener;
        doBinding();
    }

    private class AuthServiceConnection implements ServiceConnection {
        public void onServiceConnected(ComponentName name, IBinder boundService) {

            isServiceConnected = true;

            // connected to authorization service
            authService = IAuthService.Stub.asInterface(boundService);

            try {
                // Blocking binder call made inside the connection callback; a non-null string goes
                // through handler instead of directly to the listener.
                String defAuth = authService.getAuth();

                if (defAuth != null) {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();

                    bundle.putString(KEY_AUTH_DATA, defAuth);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                } else {
                    if (listener != null) {
                        listener.onResult(null);
                    }
                    cancelBinding();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onResult(null);
                }
                cancelBinding();
            }
        }

        /**
         * Only clears state and leaves the binding registered; because isServiceConnected goes
         * back to false, a timeout that is still pending will report null and unbind.
         */
        public void onServiceDisconnected(ComponentName name) {
            authService = null;
            isServiceConnected = false;
        }
    }

}
