package com.fensavik.testing;

import android.app.Application;

/**
 * Test Application (robolectric.properties: application=...). Retrofit picks its callback executor
 * once per class loader from java.vm.name: only "Dalvik" gives the main-thread executor. Robolectric
 * keeps the JVM's name, so enqueue() callbacks would run on OkHttp's thread. Robolectric creates
 * this Application (main looper ready) before any test code of a sandbox runs.
 */
public class MainLooperRetrofitApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, MainLooperRetrofitApp.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
