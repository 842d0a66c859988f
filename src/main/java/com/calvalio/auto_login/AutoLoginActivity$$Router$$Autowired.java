/*
 * Fills AutoLoginActivity's @Autowired fields when inject is called with that activity as target,
 * which the cast requires. The common, route-process and user-info services are looked up by route
 * path through the Router and cast to their interfaces, and userInfo is read from the launching
 * intent's "model" parcelable extra.
 */
package com.calvalio.auto_login;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;

public class AutoLoginActivity$$Router$$Autowired implements ISyringe {

    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = Router.getInstance().navigation(SerializationService.class);
        AutoLoginActivity activity = (AutoLoginActivity) target;
        activity.commonService = (ICommonService) Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
        // Null when the intent carries no "model" extra; the activity then falls back to
        // userInfoService.
        activity.userInfo = (UserInfoModel)activity.getIntent().getParcelableExtra("model");
        activity.routeProcessService =(RouteProcessService) Router.getInstance().build("/auth/login").navigation();
        activity.userInfoService =(UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    }
}
