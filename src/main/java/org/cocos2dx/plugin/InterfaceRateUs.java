/*
 * Contract for a rating plugin: version queries, a debug toggle and a rate prompt for a URL.
 */
package org.cocos2dx.plugin;

public interface InterfaceRateUs {

    public static int PluginType = 0x05;
    
    public String getPluginVersion();

    public String getSDKVersion();

    public void setDebugMode(boolean debug);
    
    public void rate(String url);
}
