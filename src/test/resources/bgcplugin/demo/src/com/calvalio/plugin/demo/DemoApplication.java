package com.calvalio.plugin.demo;

import android.app.Application;

/** Test data: the plugin's Application; counts its starts. */
public class DemoApplication extends Application {

    public static int created;

    @Override
    public void onCreate() {
        super.onCreate();
        // created is static, so it counts onCreate calls for the whole process.
        created++;
    }
}
