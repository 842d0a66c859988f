/*
 * Fills ActivateActivity's injected fields when the router's inject is called with that activity.
 * userInfo is read from the intent's "model" parcelable extra, and both services are built by
 * navigating to fixed router paths.
 */
package com.calvalio.activate;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;

public class ActivateActivity$$Router$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // The serialization service is looked up and kept on this injector; nothing below uses it.
        serializationService = Router.getInstance().navigation(SerializationService.class);
        ActivateActivity substitute = (ActivateActivity) target;
        // getParcelableExtra returns null when the intent has no "model" extra, and the activity
        // dereferences userInfo when the code is submitted.
        substitute.userInfo = (UserInfoModel) substitute.getIntent().getParcelableExtra("model");
        substitute.commonService = (ICommonService) Router.getInstance().build("/" + "gsc_common_interface_library" + "/" + "CommonInterface").navigation();
        substitute.routeProcessService = (RouteProcessService) Router.getInstance().build("/" + "auth" + "/" + "activate").navigation();

    }
}
