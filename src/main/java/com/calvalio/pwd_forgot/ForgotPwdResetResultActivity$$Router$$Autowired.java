/*
 * Fills the routed fields of a ForgotPwdResetResultActivity that is passed to inject. It fetches a
 * SerializationService from the Router and keeps it in this object's own field. It then builds the
 * "/auth/login" route and casts the navigation result to RouteProcessService on the activity.
 */
package com.calvalio.pwd_forgot;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;

public class ForgotPwdResetResultActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // When PatchProxy reports the call as supported, inject returns before any field is set.
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 14302, new Class[]{Object.class}, Void.TYPE).isSupported) return;
    serializationService = Router.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is not a ForgotPwdResetResultActivity.
    ForgotPwdResetResultActivity substitute = (ForgotPwdResetResultActivity)target;
    substitute.routeProcessService = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
  }
}
