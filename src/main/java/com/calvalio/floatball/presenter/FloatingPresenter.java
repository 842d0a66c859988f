/*
 * Fetches configuration from /api/config/init: getConfig builds a request map with a fresh random
 * request_id and need_origin set to "1", hands it to FloatingInitModel.execute, and passes only a
 * non-null success string on to the caller's InCallback.
 */
package com.calvalio.floatball.presenter;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.interfaces.InCallback;
import com.calvalio.base.mvp.LoadCallback;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.floatball.model.FloatingInitModel;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FloatingPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 拉取浮标配置
     * @param callback 回调
     */
    public static void getConfig(final InCallback callback) {
        // When PatchProxy.proxy reports isSupported, the method returns here, so no map is built
        // and no request is sent.
        if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 13228, new Class[]{InCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        final Map<String, Object> map = new HashMap<>();


        map.put("req_method", "/api/config/init");
        // Each call generates its own random request_id, so repeated calls are not sent with the
        // same id.
        map.put("request_id", UUID.randomUUID().toString());
        map.put("need_origin","1");
        new FloatingInitModel().execute(map, new LoadCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 13229, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null result is dropped, and the caller's callback is not invoked at all.
                if (s != null) {
                    callback.onSuccess(s);
                }
            }

            @Override
            public void onComplete() {

            }

            // The failure message and code are not passed on, so the caller hears nothing when the
            // request fails.
            @Override
            public void onFailure(String s, int i) {

            }
        });
    }
}
