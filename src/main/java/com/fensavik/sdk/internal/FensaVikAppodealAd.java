/*
 * Wraps an optional rewarded-ad integration behind an enabled flag. The constructor checks the
 * flag first and then initializes. Class-loading errors from initialization are logged instead of
 * thrown.
 */
package com.fensavik.sdk.internal;

import android.util.Log;

public class FensaVikAppodealAd
{
    private static final String META_APP_KEY = "com.fensavik.appodeal.app_key";
    private boolean isEnabled = false;

    public FensaVikAppodealAd()
    {
        // Must run before initialize, which returns early unless isEnabled is true.
        checkEnabled();

        try {
            initialize();
        } catch (ClassNotFoundException e) {
            Log.d("101XP SDK", e.getMessage());
        } catch (NoClassDefFoundError e) {
            Log.d("101XP SDK", e.getMessage());
        }
    }

    private void checkEnabled()
    {

    }

    private void initialize() throws ClassNotFoundException, NoClassDefFoundError
    {
        if (!isEnabled)
            return;
    }

    public void showRewardedAd() throws ClassNotFoundException, NoClassDefFoundError
    {

    }

    public boolean isRewardedVideoLoaded() throws ClassNotFoundException, NoClassDefFoundError
    {
        return false;
    }

    public void setUserId(String userId) throws ClassNotFoundException, NoClassDefFoundError
    {
        if (!isEnabled)
            return;
    }

    public void onResume()
    {

    }

    public void destroy() throws ClassNotFoundException, NoClassDefFoundError
    {

    }
}
