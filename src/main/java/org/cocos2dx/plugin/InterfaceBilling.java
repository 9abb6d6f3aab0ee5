/*
 * Declares a billing plugin with PluginType 8: init with an account ID, query products, purchase,
 * restore transactions, and destroy.
 */
package org.cocos2dx.plugin;

public interface InterfaceBilling {

    public int PluginType = 8;

    public void init(String accountID);
    public void queryProducts(String[] ids);
    public void purchaseProduct(String productIO, int orderType);
    public void restoreTransactions();

    public void destroy();
    public String getPluginVersion();
    public String getSDKVersion();
    public void setDebugMode(boolean debug);

}
