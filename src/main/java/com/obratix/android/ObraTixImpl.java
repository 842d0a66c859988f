package com.obratix.android;

import android.content.Context;

import com.obratix.android.api.ApiService;
import com.obratix.android.api.PaypalOrderStore;
import com.obratix.android.callbacklistener.ExitCallbackListener;
import com.obratix.android.dynamic.IBSGameSdk;
import com.obratix.android.helper.HelperDelegate;
import com.obratix.android.helper.PayResultHelper;
import com.obratix.android.helper.SdkUserManager;
import com.obratix.android.helper.TaskRequester;
import com.obratix.android.model.GameConfig;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.SdkUtils;

/**
 * Holds the singleton used as a liveness check; the Apple login activity finishes at once while
 * getInstance returns null. The host of this generation creates it with {@link #init}, which also
 * sets up the services the screens use.
 */
public class ObraTixImpl implements IBSGameSdk {
    public ExitCallbackListener exitCallbackListener;

    public static ObraTixImpl getInstance() {
        return sInstance;
    }

    /**
     * Wires ServiceLocator, the user stores and the PayPal order queue, then publishes the
     * instance. The GameConfig fields are the host's to fill.
     */
    public static synchronized ObraTixImpl init(Context context, ExitCallbackListener exitListener) {
        Context app = context.getApplicationContext();
        SdkUtils.appContext = app;
        ServiceLocator.apiService = new ApiService();
        ServiceLocator.helper = new TaskRequester(ServiceLocator.apiService);
        ServiceLocator.utils = new SdkUtils();
        ServiceLocator.helperDelegate = new HelperDelegate();
        SdkUserManager.getInstance().init(app);
        try {
            PayResultHelper.orderApi = new PaypalOrderStore(app);
        } catch (Throwable t) {
            LogUtils.printThrowableStackTrace(t);
        }
        ObraTixImpl impl = new ObraTixImpl();
        impl.exitCallbackListener = exitListener;
        sInstance = impl;
        return impl;
    }

    public String getSdkVersion() {
        return GameConfig.sdkVersion;
    }

    public static ObraTixImpl sInstance;
}
