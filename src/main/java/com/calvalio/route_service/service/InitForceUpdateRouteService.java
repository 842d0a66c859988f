/*
 * Fetches force-update data through the service found at the force-update route, and finishes the
 * init step when that fetch succeeds.
 */
package com.calvalio.route_service.service;

import com.base.annotation.annotation.Route;
import com.base.router.launcher.Router;
import com.calvalio.base.interfaces.In2Callback;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.IFroceService;

/**
 * Desc: 初始化强更服务
 *
 * @see BaseRouteProcessService
 */
@Route(
        path = "/init/force_update"
)
public class InitForceUpdateRouteService extends BaseRouteProcessService {

    @Override
    public void process() {
        // The object returned by navigation() is cast to the service interface and called at once.
        IFroceService service = (IFroceService) Router.getInstance().build("/gsc_force_update_library/ForceUpdateInterface").navigation();
        service.getForceUpData(new In2Callback() {
            @Override
            public void onSuccess(String jsonRet) {
                // Success is the only outcome that finishes this step.
                notifyFinish();
            }

            @Override
            public void onFailed(String jsonRet) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public String name() {
        return "/init/force_update";
    }
}
