/*
 * Delivers SKG account results to native code. Each static method pairs a completed or failed
 * outcome with its native function. The outcomes cover authorizing, token refreshing, guest
 * creation and guest update. Every call is wrapped in a Runnable passed to
 * PluginWrapper.runOnGLThread. The adapter is identified by its class name with dots turned into
 * slashes, and failures and guest results carry an Error or GuestUserInfo object handed to the
 * native side as is.
 */
package org.cocos2dx.plugin;

public class SKGWrapper {
    /**
     * Guest credentials passed to the guest completion callbacks; the fields start as empty
     * strings, not null, so an unfilled instance still holds two non-null values.
     */
    static class GuestUserInfo {
        public String username = "";
        public String password = "";
    }

    /**
     * Failure details for the failed callbacks; a fresh instance reads <NONE> with code 0 until
     * the caller fills it in.
     */
    static class Error {
        public String description = "<NONE>";
        public int code = 0;
    }

    public static void onAuthorizingCompleted(final InterfaceSKG adapter)
    {
        // The adapter is copied to a final local for the Runnable, and its class name is read only
        // when the Runnable runs.
        final InterfaceSKG curAdapter = adapter;
        PluginWrapper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Completion callbacks without data send only the class name, with dots turned to
                // slashes, as org.cocos2dx.plugin becomes org/cocos2dx/plugin.
                nativeOnAuthorizingCompleted(curAdapter.getClass().getName().replace('.', '/'));
            }
        });
    }

    public static void onAuthorizingFailed(final InterfaceSKG adapter, final Error error)
    {
        final InterfaceSKG curAdapter = adapter;
        final Error curError = error;
        PluginWrapper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String name = curAdapter.getClass().getName().replace('.', '/');
                // The Error object itself is passed across, not a copy of its fields, so changes
                // made to it before the Runnable runs are what the native side sees.
                nativeOnAuthorizingFailed(name, curError);
            }
        });
    }

    public static void onTokenRefreshingCompleted(final InterfaceSKG adapter)
    {
        final InterfaceSKG curAdapter = adapter;
        PluginWrapper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeOnTokenRefreshingCompleted(curAdapter.getClass().getName().replace('.', '/'));
            }
        });
    }

    public static void onTokenRefreshingFailed(final InterfaceSKG adapter, final Error error)
    {
        final InterfaceSKG curAdapter = adapter;
        final Error curError = error;
        PluginWrapper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String name = curAdapter.getClass().getName().replace('.', '/');
                nativeOnTokenRefreshingFailed(name, curError);
            }
        });
    }

    public static void onCreatingGuestCompleted(final InterfaceSKG adapter, final GuestUserInfo info)
    {
        final InterfaceSKG curAdapter = adapter;
        final GuestUserInfo _info = info;
        PluginWrapper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String name = curAdapter.getClass().getName().replace('.', '/');
                // The same GuestUserInfo reference reaches native code, and a null info is passed
                // through unchecked.
                nativeOnCreatingGuestCompleted(name, _info);
            }
        });
    }

    public static void onCreatingGuestFailed(final InterfaceSKG adapter, final Error error)
    {
        final InterfaceSKG curAdapter = adapter;
        final Error curError = error;
        PluginWrapper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String name = curAdapter.getClass().getName().replace('.', '/');
                nativeOnCreatingGuestFailed(name, curError);
            }
        });
    }

    public static void onUpdatingGuestCompleted(final InterfaceSKG adapter, final GuestUserInfo info)
    {
        final InterfaceSKG curAdapter = adapter;
        final GuestUserInfo _info = info;
        PluginWrapper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String name = curAdapter.getClass().getName().replace('.', '/');
                nativeOnUpdatingGuestCompleted(name, _info);
            }
        });
    }

    public static void onUpdatingGuestFailed(final InterfaceSKG adapter, final Error error)
    {
        final InterfaceSKG curAdapter = adapter;
        final Error curError = error;
        PluginWrapper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String name = curAdapter.getClass().getName().replace('.', '/');
                nativeOnUpdatingGuestFailed(name, curError);
            }
        });
    }

    /**
     * The native receivers take the slash-form class name, plus the Error or GuestUserInfo object
     * for the calls that carry data.
     */
    private static native void nativeOnAuthorizingCompleted(String className);
    private static native void nativeOnAuthorizingFailed(String className, Error error);
    private static native void nativeOnTokenRefreshingCompleted(String className);
    private static native void nativeOnTokenRefreshingFailed(String className, Error error);
    private static native void nativeOnCreatingGuestCompleted(String className, GuestUserInfo info);
    private static native void nativeOnCreatingGuestFailed(String className, Error error);
    private static native void nativeOnUpdatingGuestCompleted(String className, GuestUserInfo info);
    private static native void nativeOnUpdatingGuestFailed(String className, Error error);
}
