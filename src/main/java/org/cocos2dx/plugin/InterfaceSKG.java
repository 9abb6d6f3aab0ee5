/*
 * Contract for an SKG account plugin: version and debug calls, init with app credentials,
 * authorization, guest registration and update, token refresh and logout.
 */
package org.cocos2dx.plugin;

public interface InterfaceSKG {
    public static int PluginType = 0x09;

    public String getPluginVersion();

    public String getSDKVersion();

    public void setDebugMode(boolean debug);

    public void init(String appId, String appSecret, String appKey, String developerId);

    public void authorize(String externalUserId, String singleSignOnUrl);

    public void registerGuest(String guestUserId);

    public void refreshToken();

    public void updateGuest(String externalUserId, String singleSignOnUrl);

    public void logout();
}
