/*
 * Registers a single activity route with no parameters for gsc_paid_library into the shared atlas
 * map.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$gsc_paid_library implements IRouteGroup {
  /**
   * Public and static, so one value is shared by every instance; loadInto passes it as the third
   * argument of the proxy call.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Checked before the put; when isSupported is true, the route is not written on this call.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2852, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    atlas.put("/gsc_paid_library/PaidActivity", RouteMeta.build(Router$$Group$$gsc_paid_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.paid.PaidActivity", "/gsc_paid_library/paidactivity", "gsc_paid_library", null, -1, Integer.MIN_VALUE));
  }
}
