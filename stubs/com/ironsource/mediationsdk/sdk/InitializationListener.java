package com.ironsource.mediationsdk.sdk;

/** Stand-in for IronSource's start callback (see com.ironsource.mediationsdk.IronSource). */
public interface InitializationListener {
    void onInitializationComplete();
}
