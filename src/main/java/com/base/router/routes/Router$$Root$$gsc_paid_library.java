/*
 * Adds the "gsc_paid_library" group to the route map given to loadInto, naming
 * Router$$Group$$gsc_paid_library as its target and passing this class's loader to
 * RouteMeta.build.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_paid_library implements IRouteRoot {
  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
      // A supported proxy result ends the call early and leaves the map unchanged.
      if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2947, new Class[]{Map.class}, Void.TYPE).isSupported) {
          return;
      }
      routes.put("gsc_paid_library", RouteMeta.build(Router$$Root$$gsc_paid_library.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_paid_library", null, null, null, -1, -2147483648));
  }
}
