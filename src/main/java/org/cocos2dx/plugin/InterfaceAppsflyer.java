/*
 * Declares an attribution and tracking plugin: a session started with an app key and account, user
 * identifiers, conversion data loading, and tracking of events and in-app purchases, plus switches
 * for debug, HTTPS and tracking. PluginType is implicitly static final.
 */
package org.cocos2dx.plugin;

public interface InterfaceAppsflyer {

    public int PluginType = 7;

    public boolean startSessionWithAppKey(String appKey, String accountID, String extra, boolean debug, String extraData);

    public String getPluginVersion();

    public String getSDKVersion();

    public String getUID();

    public void loadConversionData();

    public void setCurrencyCode(String currencyCode);

    public void setCustomerUserID(String uid);

    public void setDebugMode(boolean debug);

    public void setHTTPS(boolean https);

    public void setTrackingDisable(boolean disable);

    public void trackAppLaunch();

    public void trackEventWithName(String event, String value);

    public void trackIAP(String productId, float price, String currencyCode, String extraData);

}
