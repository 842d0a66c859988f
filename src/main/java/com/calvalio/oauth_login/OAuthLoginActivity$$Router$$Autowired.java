/*
 * Fills an OAuthLoginActivity's @Autowired service fields by looking each one up through the
 * Router by its route path. inject expects the target to be an OAuthLoginActivity. It must run
 * before the activity uses commonService, routeProcessService or userInfoService, which stay null
 * until then.
 */
package com.calvalio.oauth_login;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class OAuthLoginActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;

  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    if(PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect,false,13568, new Class[]{Object.class},Void.TYPE).isSupported){
      return;
    }

    // Looked up again on each inject call and stored on this injector, not on the target.
    serializationService = Router.getInstance().navigation(SerializationService.class);

    // Any other target type makes this cast throw ClassCastException.
    OAuthLoginActivity t = (OAuthLoginActivity) target;
    //service fields
    t.commonService = (ICommonService)Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
    t.routeProcessService = (RouteProcessService)Router.getInstance().build("/auth/login").navigation();
    t.userInfoService = (UserInfoService)Router.getInstance().build("/auth/user_info_service").navigation();
  }
}
