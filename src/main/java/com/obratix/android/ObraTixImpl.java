package com.obratix.android;

import com.obratix.android.callbacklistener.ExitCallbackListener;
import com.obratix.android.dynamic.IBSGameSdk;

/**
 * Holds the singleton used as a liveness check; the Apple login activity finishes at once while
 * getInstance returns null.
 */
public class ObraTixImpl implements IBSGameSdk {
    public ExitCallbackListener exitCallbackListener;

    public static ObraTixImpl getInstance() {
        return sInstance;
    }

    public String getSdkVersion() {
        throw null;
    }

    public static ObraTixImpl sInstance;
}
