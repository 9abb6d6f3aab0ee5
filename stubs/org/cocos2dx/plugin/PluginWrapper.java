package org.cocos2dx.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stands in for PluginWrapper of the Cocos2d-x plugin framework, which belongs to the host game
 * engine (not part of this product, not rebuilt). Only what the plugins call (runOnMainThread,
 * runOnGLThread) and what a host calls to load a plugin (init, initPlugin). There is no GL
 * renderer here: GL-thread tasks run on the main thread, in the order they were posted.
 */
public class PluginWrapper {
    private static final String TAG = "PluginWrapper";

    private static Context sContext = null;
    private static Handler sMainHandler = null;

    /** The host passes its activity once, before it loads any plugin. */
    public static void init(Context context) {
        sContext = context;
        sMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Loads a plugin by class name (dots or slashes) through its (Context) constructor, which gets
     * the host's context. Returns null when the class or that constructor is missing.
     */
    public static Object initPlugin(String classFullName) {
        try {
            Class<?> c = Class.forName(classFullName.replace('/', '.'));
            return c.getDeclaredConstructor(Context.class).newInstance(sContext);
        } catch (Exception e) {
            Log.e(TAG, "Cannot load plugin " + classFullName, e);
            return null;
        }
    }

    public static void runOnMainThread(Runnable r) {
        sMainHandler.post(r);
    }

    public static void runOnGLThread(Runnable r) {
        sMainHandler.post(r);
    }
}
