/*
 * Router-registered service that runs the forced-update check and turns its answer into either the
 * forced-update screen or a plain callback. getForceUpData gathers the server environment and
 * current version code, hands them to ForceUpChecker, and in its asynchronous result either
 * navigates to ForceUpDateActivity with the update details as string extras or reports success.
 * ForceUpDateActivity looks this service up by the same route path and calls it again, with a null
 * callback, when it is destroyed.
 */
package com.calvalio.force_update;

import android.content.Context;
import android.text.TextUtils;

import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.base.router.launcher.Router;
import com.calvalio.base.interfaces.In2Callback;
import com.calvalio.base.service.IFroceService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.force_update.mvp.ForceUpBean;
import com.calvalio.force_update.utils.ForceUpChecker;

@Route(path = "/gsc_force_update_library/ForceUpdateInterface")
public class ForceServiceImpl implements IFroceService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Does nothing; getForceUpData reads everything it needs at call time.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void getForceUpData(final In2Callback forceUpCallback) {
        if (PatchProxy.proxy(new Object[]{forceUpCallback}, this, changeQuickRedirect, false, 13311, new Class[]{In2Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null environment is replaced by "online" when passed to the checker below.
        String environment = CommonTools.getGameServerType(CommonUtils.getApplication());
        String currentVersionCode = DeviceUtil.getInstance().getAppVersionCode(ValueType.REAL_TIME);
        //开始请求
        new ForceUpChecker().checkForceUpdate(new ForceUpChecker.ForceUpCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean isForce, ForceUpBean infoBean) {
                if (PatchProxy.proxy(new Object[]{new Byte(isForce ? (byte) 1 : (byte) 0), infoBean}, this, changeQuickRedirect, false, 13312, new Class[]{Boolean.TYPE, ForceUpBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A forced result without a bean falls through to the success branch, so no screen
                // opens. The extra keys here must match the ones ForceUpDateActivity.initView
                // reads.
                if (isForce && infoBean != null) {
                    Router.getInstance()
                            .build(ForceUpDateActivity.FORCE_UP_DATE_ACTIVITY_PATH)
                            .withString("force_up_version_content", infoBean.version_description)
                            .withString("force_up_version_native_link", infoBean.native_link)
                            .withString("force_up_version_h5_link", infoBean.h5_link)
                            .withString("force_up_version_size", infoBean.android_pkg_size)
                            .withString("force_up_version_code", infoBean.android_game_version)
                            .navigation();
                    // The forced case is reported through onFailed and the other case through
                    // onSuccess, both with an empty string; the null checks allow the
                    // callback-less call made from ForceUpDateActivity.onDestroy.
                    if (forceUpCallback != null) {
                        forceUpCallback.onFailed("");
                    }
                } else {
                    if (forceUpCallback != null) {
                        forceUpCallback.onSuccess("");
                    }
                }
            }
        }, currentVersionCode, TextUtils.isEmpty(environment) ? "online" : environment);
    }
}
