/*
 * Fills the three service fields of a PhoneLoginActivity from the router. inject casts its
 * argument to PhoneLoginActivity, so any other target type fails with a ClassCastException. It
 * then looks up each service by its route path and casts the result to the field's interface type.
 */
package com.calvalio.phone_login;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class PhoneLoginActivity$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void inject(Object target) {
    // When the patch proxy reports this call as supported, inject returns at once and sets none of
    // the fields below.
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 13603, new Class[]{Object.class}, Void.TYPE).isSupported) {
      return;
    }
    // Kept in this injector's own field; nothing on the target is set from it.
    serializationService = Router.getInstance().navigation(SerializationService.class);
    PhoneLoginActivity substitute = (PhoneLoginActivity)target;
    // Each route path maps to one service; the explicit cast fails if the router returns an object
    // of another type for that path.
    substitute.commonService = (com.calvalio.base.service.ICommonService) Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
    substitute.routeProcessService = (com.calvalio.base.service.RouteProcessService) Router.getInstance().build("/auth/login").navigation();
    substitute.userInfoService = (com.calvalio.base.service.UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
  }
}
