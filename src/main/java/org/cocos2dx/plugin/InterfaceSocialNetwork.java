/*
 * Declares the contract that FacebookSN implements: login and logout, session suspend and resume,
 * credential getters, sharing, friend requests and invitations. PluginType 10 is implicitly static
 * final.
 */
package org.cocos2dx.plugin;

import java.util.Hashtable;

public interface InterfaceSocialNetwork {

    public int PluginType = 10;

    public void login();

    public void logout();

    public void init(Hashtable<String, String> cpInfo);
    public void setDebugMode(boolean debug);

    public boolean isLoggedIn();
    public String getUserID();
    public String getAccessToken();
    public String getAuthSecret();

    public void share(Hashtable<String, String> cpInfo);
    public void suspendSession();
    public void resumeSession();
    public void requestFriends(int count, int offset, boolean loadNew);
    public void inviteFriends(Hashtable<String, String> cpInfo, String[] pFrIds);

    public String getPluginVersion();
    public String getSDKVersion();
    public String getName();

}
