/*
 * Fills the @Autowired field of ActivateRouteService. It fetches the router's SerializationService
 * and sets userInfoService to the object routed at "/auth/user_info_service". inject has to run
 * before process, which uses userInfoService without a null check. A target that is not an
 * ActivateRouteService makes the cast throw ClassCastException.
 */
package com.calvalio.route_service.service;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class ActivateRouteService$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 14666, new Class[]{Object.class},
        void.class).isSupported) {
      return;
    }
    serializationService = Router.getInstance().navigation(SerializationService.class);
    ActivateRouteService substitute = (ActivateRouteService)target;
    substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
  }
}
