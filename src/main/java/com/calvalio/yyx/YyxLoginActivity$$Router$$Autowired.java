/*
 * Router injector for YyxLoginActivity. inject() casts the target and fills its two @Autowired
 * service fields by looking them up at "/auth/login" and "/auth/user_info_service". It must run
 * before the activity's login callbacks, which call both services.
 */
package com.calvalio.yyx;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class YyxLoginActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 15195, new Class[]{Object.class}, Void.TYPE).isSupported) {
      return;
    }
    serializationService = Router.getInstance().navigation(SerializationService.class);
    // A target that is not a YyxLoginActivity throws ClassCastException here.
    YyxLoginActivity substitute = (YyxLoginActivity)target;
    substitute.routeService = (RouteProcessService)Router.getInstance().build("/auth/login").navigation();
    substitute.userInfoService = (UserInfoService)Router.getInstance().build("/auth/user_info_service").navigation();
  }
}
