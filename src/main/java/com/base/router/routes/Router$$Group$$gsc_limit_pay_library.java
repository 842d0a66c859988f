/*
 * Adds one activity route of group gsc_limit_pay_library that declares a single parameter,
 * message, with code 8. The PatchProxy check can end the call before that.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_limit_pay_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2844, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // Each call builds a new one-entry parameter map, so no map instance is shared between calls
    // or routes.
    atlas.put("/gsc_limit_pay_library/LimitPayActivity", RouteMeta.build(Router$$Group$$gsc_limit_pay_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.limit_pay.LimitPayActivity", "/gsc_limit_pay_library/limitpayactivity", "gsc_limit_pay_library", new HashMap<String, Integer>() {{put("message", 8); }}, -1, Integer.MIN_VALUE));
  }
}
