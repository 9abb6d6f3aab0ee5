/*
 * Forwards rating outcomes from Java to native functions. Each public method wraps its native call
 * in a Runnable given to PluginWrapper.runOnGLThread. The plugin is identified by the adapter's
 * class name in slash form.
 */
package org.cocos2dx.plugin;

public class RateUsWrapper {
    /**
     * Error codes for nativeOnRateError; RateUs only ever sends ERROR_URL_INVALID.
     */
    static final int ERROR_NO_ERROR = 0;
    static final int ERROR_URL_INVALID = 1;
    
    /**
     * obj must be non-null; getClass() is called inside the Runnable, so a null fails only when
     * the Runnable runs, not at this call.
     */
    public static void onRateCanceled(final InterfaceRateUs obj,final String url) {
        PluginWrapper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The name is built when the Runnable runs: org.cocos2dx.plugin.RateUs becomes
                // org/cocos2dx/plugin/RateUs, the JNI slash form.
                String name = obj.getClass().getName().replace('.', '/');
                nativeOnRateCanceled(name, url);
            }
        });
    }

    public static void onRatePostponed(final InterfaceRateUs obj,final String url) {
        PluginWrapper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String name = obj.getClass().getName().replace('.', '/');
                nativeOnRatePostponed(name, url);
            }
        });
    }

    public static void onRateFinished(final InterfaceRateUs obj,final String url) {
        PluginWrapper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String name = obj.getClass().getName().replace('.', '/');
                nativeOnRateFinished(name, url);
            }
        });
    }

    public static void onRateError(final InterfaceRateUs obj,final String url,final int errorId,final String msg) {
        PluginWrapper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String name = obj.getClass().getName().replace('.', '/');
                // errorId reaches the native parameter named isSuccess, and msg reaches retMsg.
                nativeOnRateError(name, url, errorId, msg);
            }
        });
    }

    private static native void nativeOnRateCanceled(String className, String url);
    private static native void nativeOnRatePostponed(String className, String url);
    private static native void nativeOnRateFinished(String className, String url);                              
    private static native void nativeOnRateError(String className, String url, int isSuccess, String retMsg);
}
