/*
 * Copies values into an AgainLoginSmsCodeActivity: the user model comes from the launching intent
 * and two services are looked up through the router by path. inject runs its body only when the
 * PatchProxy call does not report isSupported.
 */
package com.calvalio.login_failure;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class AgainLoginSmsCodeActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // If the proxy reports the call as supported, this returns at once and none of the activity's
    // fields are set.
    if (PatchProxy.proxy(new Object[] { target }, this, changeQuickRedirect, false
        , 13414, new Class[] { Object.class }, void.class).isSupported) {
      return;
    }
    serializationService = Router.getInstance().navigation(SerializationService.class);
        // target must be an AgainLoginSmsCodeActivity, or the cast throws ClassCastException.
        AgainLoginSmsCodeActivity substitute = (com.calvalio.login_failure.AgainLoginSmsCodeActivity)target;
        // The parcelable extra "model" is absent when the intent lacks it, in which case userInfo
        // is left null.
        substitute.userInfo = (UserInfoModel) substitute.getIntent().getParcelableExtra("model");
    substitute.routeProcessService = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
    substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
  }
}
