/*
 * Wraps the AppsFlyer tracking library's static calls behind InterfaceAppsflyer, keeping the
 * Context given to the constructor for the calls that need one. startSessionWithAppKey applies the
 * dev key, the optional user id and currency, and the HTTP fallback flag. It then sends the first
 * tracking call and registers a conversion listener whose callbacks only log. Later calls adjust
 * settings or send events through the same library. Debug output goes through LogD and is gated by
 * _isDebug.
 */
package org.cocos2dx.plugin;

import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

public class Appsflyer implements InterfaceAppsflyer {

    protected static String TAG = "Appsflyer";
    /**
     * Starts true, so debug logging is on until setDebugMode(false) is called.
     */
    private boolean _isDebug = true;
    /**
     * Set once in the constructor and passed to sendTracking, registerConversionListener,
     * getAppsFlyerUID, sendTrackingWithEvent and trackEvent.
     */
    private Context mContext = null;

    public Appsflyer(Context context) {
        mContext = context;
    }

    /**
     * Unlike LogD, this logs whatever _isDebug holds, and also prints the stack trace to standard
     * error.
     */
    protected void LogE(String msg, Exception e) {
        Log.e(TAG, msg, e);
        e.printStackTrace();
    }

    protected void LogD(String msg) {
        if (_isDebug) {
            Log.d(TAG, msg);
        }
    }

    @Override
    public String getSDKVersion() {
        return "2.3.1.11";
    }

    @Override
    public String getPluginVersion() {
        return "0.0.1";
    }

    @Override
    public void setDebugMode(boolean debug) {
        _isDebug = debug;
    }

    @Override
    public boolean startSessionWithAppKey(String gameId,
                                          String key,
                                          String curCode,
                                          boolean useHttps,
                                          String customerUserId) {

        // Only the empty-key check sets this to false; once past it the method returns true
        // whatever the library calls do.
        boolean result = true;

        // A null or empty key returns before any library call, so nothing is configured or sent.
        if (key == null || key.isEmpty()) {
            LogD("startSessionWithAppKey - no dev key specified");
            result = false;
            return result;
        }

        LogD(String.format("startSessionWithAppKey(%s,%s)", gameId, key));
        AppsFlyerLib.setAppsFlyerKey(key);
        // Null or empty user id and currency are skipped, leaving whatever the library already
        // held.
        if (customerUserId != null && !customerUserId.isEmpty())
            AppsFlyerLib.setAppUserId(customerUserId);

        if (curCode != null && !curCode.isEmpty())
            AppsFlyerLib.setCurrencyCode(curCode);

        // The flag is inverted: useHttps true passes false to setUseHTTPFalback.
        AppsFlyerLib.setUseHTTPFalback(!useHttps);
        LogD("sendTracking with " + key);
        // Key, user id, currency and fallback flag are set before this call, so the first tracking
        // request is sent with them.
        AppsFlyerLib.sendTracking(mContext);

        LogD("Register conversion listener");
        // Every callback only writes through LogD, so with debug off the conversion data is not
        // surfaced anywhere.
        AppsFlyerLib.registerConversionListener(mContext, new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> map) {
                LogD("onInstallConversionDataLoaded");
                for (String attrName : map.keySet()) {
                    LogD(String.format("attribute %s = %s", attrName, map.get(attrName)));
                }
            }

            @Override
            public void onInstallConversionFailure(String errMsg) {
                LogD("onInstallConversionFailure: " + errMsg);
            }

            @Override
            public void onAttributionFailure(String errMsg) {
                LogD("onAttributionFailure: " + errMsg);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                LogD("onAppOpenAttribution");
                for (Map.Entry<String, String> mapEl : conversionData.entrySet()) {
                    LogD(String.format("arg[%s]=%s", mapEl.getKey(), mapEl.getValue()));
                }
            }
        });

        return result;
    }

    @Override
    public void setHTTPS(boolean useHttps) {
        AppsFlyerLib.setUseHTTPFalback(!useHttps);
    }

    @Override
    public void setTrackingDisable(boolean disabled) {
        AppsFlyerLib.setDeviceTrackingDisabled(disabled);
    }

    @Override
    public void setCurrencyCode(String curCode) {
        if (curCode != null && !curCode.isEmpty())
            AppsFlyerLib.setCurrencyCode(curCode);
    }

    @Override
    public void setCustomerUserID(String customerUserId) {
        if (customerUserId != null && !customerUserId.isEmpty())
            AppsFlyerLib.setAppUserId(customerUserId);
    }

    @Override
    public void trackEventWithName(String account, String revenue) {
        // A null revenue becomes "", so the library never receives a null value; account is sent
        // as the event name.
        String actionValue = revenue != null ? revenue : "";
        LogD(String.format("trackEventWithName(%s,%s)", account, actionValue));
        AppsFlyerLib.sendTrackingWithEvent(mContext, account, actionValue);
    }

    @Override
    public void trackAppLaunch() {
        // no-op
    }

    @Override
    public void loadConversionData() {
        // no-op
    }

    @Override
    public String getUID() {
        return AppsFlyerLib.getAppsFlyerUID(mContext);
    }

    @Override
    public void trackIAP(String pid, float price, String tid, String cid) {
        // Builds an af_add_to_cart event with quantity fixed at 1. For example,
        // trackIAP("gem_pack", 0.99f, "USD", "gems") sends af_price 0.99, af_content_type "gems",
        // af_content_id "gem_pack" and af_currency "USD". The price is autoboxed to a Float.
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put( "af_price", price );
        eventValue.put( "af_content_type", cid );
        eventValue.put( "af_content_id", pid );
        eventValue.put( "af_currency", tid );
        eventValue.put( "af_quantity", 1 );
        AppsFlyerLib.trackEvent(mContext, "af_add_to_cart", eventValue);
    }
}
