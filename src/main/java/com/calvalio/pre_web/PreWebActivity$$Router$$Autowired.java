/*
 * Fills a PreWebActivity's injected fields: inject casts the target, takes url from the intent
 * extras and gets routeService from the router's "/auth/login" route. Passing any other kind of
 * object makes the cast throw ClassCastException.
 */
package com.calvalio.pre_web;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;

public class PreWebActivity$$Router$$Autowired implements ISyringe {

  
  public static ChangeQuickRedirect changeQuickRedirect;
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 13768, new Class[]{Object.class}, void.class).isSupported) return;
    serializationService = Router.getInstance().navigation(SerializationService.class);
    PreWebActivity substitute = (PreWebActivity) target;
    // With no extras, or no "url" entry, the field keeps its current value, so a value set before
    // inject runs survives.
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);

    substitute.routeService = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
  }

}
