package com.calvalio.example;

import android.app.Application;

import com.calvalio.pub.GSCPubCommon;

/**
 * The game's Application: hands itself to the SDK before anything else runs.
 */
public class GameApplication extends Application {
    /**
     * Runs before any activity starts, so the SDK is attached before GameActivity calls init.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        GSCPubCommon.applicationAttach(this);
    }
}
