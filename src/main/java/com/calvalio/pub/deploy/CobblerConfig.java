package com.calvalio.pub.deploy;

import android.app.Application;

import com.base.baseconnnect.BaseSDKConnectManager;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.cobbler.ConfigProvider;
import com.calvalio.cobbler.api.DefaultPatchApiImp;
import com.calvalio.cobbler.api.PatchApi;
import com.calvalio.cobbler.callback.CobblerCallback;
import com.calvalio.cobbler.data.CobblerData;
import com.calvalio.cobbler.data.ICobblerData;

import java.util.HashMap;
import java.util.Map;

/**
 * What the hot-patch loader needs from the SDK: the patch list comes from the hot-deploy service
 * through the default patch API, keyed by the game id, the game's version name and the SDK
 * version; its events go to the SDK's custom-event tracking.
 */
public class CobblerConfig implements ConfigProvider {
    /**
     * Patch list address on the hot-deploy service (placeholder host, like the other hot-deploy
     * addresses of the SDK).
     */
    public static String configUrl = "https://api.sdk-host.example/sdk-hot-deploy/patchPackage/client/config";

    public final Application application;
    public final CobblerCallback callback;

    public CobblerConfig(Application application, CobblerCallback callback) {
        this.application = application;
        this.callback = callback;
    }

    @Override
    public CobblerCallback getCallback() {
        return callback;
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public PatchApi patchRequest() {
        // A new DefaultPatchApiImp on each call, so nothing is kept between patch requests.
        return new DefaultPatchApiImp();
    }

    @Override
    public ICobblerData reporter() {
        return new ICobblerData() {
            @Override
            public void trackData(String mode, String act, String ext, Map<String, String> params) {
                // Events always go out with the first flag true and the loader's
                // CobblerData.LOG_EVEL level; mode, act, ext and params are passed on unchanged.
                BaseSDKConnectManager.getInstance().reportCustomEvent(true, mode, act, ext, CobblerData.LOG_EVEL, params);
            }

            @Override
            public Map<String, String> deviceParams() {
                // A new map on each call, filled with buvid and udid as UpDataModel gives them at
                // call time.
                Map<String, String> params = new HashMap<>();
                params.put("buvid", UpDataModel.curBuvid());
                params.put("udid", UpDataModel.udid());
                return params;
            }
        };
    }

    @Override
    public boolean debuggable() {
        // Always false for this SDK.
        return false;
    }

    @Override
    public String configUrl() {
        // Reads the public static field on each call, so a new configUrl set before the loader
        // asks for it takes effect.
        return configUrl;
    }

    @Override
    public String gameId() {
        return UpDataModel.getGame_id();
    }

    @Override
    public String appVer() {
        return UpDataModel.versionName();
    }

    @Override
    public String sdkVer() {
        return UpDataModel.getSdk_ver();
    }
}
