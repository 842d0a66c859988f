/*
 * Fills a ThreeNoSuccessActivity's injected fields: userInfo comes from the intent's "model"
 * extra, and commonService and routeProcessService are the objects the Router returns for their
 * paths. The casts throw if the target or a returned object has another type.
 */
package com.calvalio.three_no_account;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;

public class ThreeNoSuccessActivity$$Router$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = Router.getInstance().navigation(SerializationService.class);
        ThreeNoSuccessActivity substitute = (ThreeNoSuccessActivity)target;
        substitute.userInfo = (UserInfoModel)substitute.getIntent().getParcelableExtra("model");
        substitute.commonService = (ICommonService) Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
        // finishWithAutoRoute calls notifyCancel on this object, so a null result here would make
        // that call fail.
        substitute.routeProcessService = (RouteProcessService) Router.getInstance().build("/auth/triple_no").navigation();
    }
}
