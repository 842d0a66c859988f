/*
 * Registers a single activity route in the "gsc_agreement_library" group after the patch proxy
 * check declines the call.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_agreement_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2827, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // The target class lives in a com.base package, unlike the com.calvalio targets elsewhere. Its
    // parameter map declares only "url" with code 8 and is built anew on every call.
    atlas.put("/gsc_agreement_library/AgreementWebActivity", RouteMeta.build(Router$$Group$$gsc_agreement_library.class.getClassLoader(), RouteType.ACTIVITY, "com.base.gsc_agreement_library.AgreementWebActivity", "/gsc_agreement_library/agreementwebactivity", "gsc_agreement_library", new HashMap<String, Integer>() {{put("url", 8); }}, -1, -2147483648));
  }
}
