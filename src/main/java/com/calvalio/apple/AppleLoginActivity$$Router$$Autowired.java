/*
 * Fills the injectable fields of an AppleLoginActivity that the router hands in as target. It
 * reads the "id_token" extra from the launching intent, then resolves the user-info and
 * route-process services by their router paths.
 */
package com.calvalio.apple;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class AppleLoginActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;

  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // If the patch proxy reports the call as supported, injection stops here and no field of the
    // target is set.
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 11485, new Class[]{Object.class}, void.class).isSupported) {
      return;
    }
    serializationService = Router.getInstance().navigation(SerializationService.class);

    AppleLoginActivity substitute = (AppleLoginActivity)target;
    // With no extras, or no "id_token" key in them, the field keeps its current value instead of
    // being overwritten with null.
    substitute.id_token = (substitute.getIntent().getExtras() == null ? substitute.id_token : substitute.getIntent().getExtras().getString("id_token", substitute.id_token));
    
    // Both services are resolved by path string and cast, so the object registered at each path
    // must implement the cast type.
    substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    ;
    substitute.routeProcessService = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
    ;
  }
}
