package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stands in for PluginListener of the Cocos2d-x plugin framework (part of the host game engine,
 * not rebuilt): the lifecycle calls a host hands on to a plugin, as the plugins implement them.
 */
public interface PluginListener {
    void onCreate(Activity activity, Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroy();

    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
