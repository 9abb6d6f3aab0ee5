/*
 * Static bridge that carries billing events from the Java plugin to native code. Each public
 * method captures its arguments and posts a Runnable to the GL thread through PluginWrapper. There
 * the plugin's class name is turned into slash-separated form and passed to the matching native
 * method along with the event payload.
 */
package org.cocos2dx.plugin;

import android.util.Log;

public class BillingWrapper {
    // Debug tag, for logging
    static final String TAG = "BillingWrapper";

    private static void LogD(String msg) {
        Log.d(TAG, msg);
    }

    public static void onError(final InterfaceBilling obj, final String sku, final Object iabResult) {

        final InterfaceBilling curObj = obj;
        final String _sku = sku;
        final Object _iabResult = iabResult;
    
    
        // Billing invokes these from helper listeners; posting to the GL thread makes the native
        // callback run on that thread rather than the caller's.
        PluginWrapper.runOnGLThread(new Runnable() {
            
                @Override
                public void run() {
                    String className = curObj.getClass().getName();
                    // For example, org.cocos2dx.plugin.Billing becomes
                    // org/cocos2dx/plugin/Billing, the JNI-style class name the native side
                    // receives.
                    className = className.replace('.','/');
                    
                    // The log line calls getClass() on the result, so a null iabResult throws
                    // NullPointerException here on the GL thread.
                    LogD("native onError(" + className + ", " + _sku + ", " + _iabResult.getClass().getName() + ")");

                    nativeOnError(className, _sku, _iabResult);
                }
            });
    }

    public static void onProductInfoGot(final InterfaceBilling obj, final Object sku) {

        final InterfaceBilling curObj = obj;
        final Object _sku = sku;
        
        PluginWrapper.runOnGLThread(new Runnable() {
            
                @Override
                public void run() {
                    String className = curObj.getClass().getName();
                    className = className.replace('.','/');
                    
                    // As in onError, the payload must be non-null for this getClass() call;
                    // Billing passes a SkuDetails object.
                    LogD("native onProductInfoGot(" + className+ ", " + _sku.getClass().getName() + ")");

                    nativeOnProductInfoGot(className, _sku);
                }
            });
    }

    public static void onPurchaseSuccess(final InterfaceBilling obj, final Object purchase) {

        final InterfaceBilling curObj = obj;
        final Object _purchase = purchase;
    
    
        PluginWrapper.runOnGLThread(new Runnable() {
            
                @Override
                public void run() {
                    String className = curObj.getClass().getName();
                    className = className.replace('.','/');
                    
                    // Billing passes the consumed Purchase object here, so native code receives
                    // only purchases whose consumption succeeded.
                    LogD("native onPurchaseSuccess(" + className + ", " + _purchase.getClass().getName() + ")");

                    nativeOnPurchaseSuccess(className, _purchase);
                }
            });
    }

    /**
     * These three methods are implemented in native code and receive the payloads as plain
     * Objects, whatever their Java types.
     */
    private static native void nativeOnError(String className, String sku, Object iabResult);
    private static native void nativeOnPurchaseSuccess(String className, Object purchase);
    private static native void nativeOnProductInfoGot(String className, Object sku);

}
