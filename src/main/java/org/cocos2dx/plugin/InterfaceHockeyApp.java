package org.cocos2dx.plugin;

public interface InterfaceHockeyApp {

    /**
     * Plugin type code; each plugin interface here uses a distinct value.
     */
    public static int PluginType = 0x06;
    
    public String getPluginVersion();

    public String getSDKVersion();

    public void setDebugMode(boolean debug);
    
    /**
     * @param String appID: The hockeyapp ID
     * @param boolean isLiveID: If it's a live application
    **/
    public void configure(String appID, boolean isLiveID);
    /**
     * @param String fileName: The log file to attach
    **/
    public void attachLogFile(String fileName);
}
