/*
 * Registers one route group in the map passed to loadInto, keyed "share" and naming the
 * Router$$Group$$share class as its target. It does nothing if the patch proxy reports that it
 * handled the call.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

/**
 * The group key here is share, not the class suffix dorrelix.
 */
public class Router$$Root$$dorrelix implements IRouteRoot {
  /**
   * Public and static but never assigned in this class, so it holds null unless other code sets
   * it; it is handed to the proxy on each call.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
      // When the proxy result is supported, the method returns before touching the map, so no
      // entry is added.
      if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2958, new Class[]{Map.class}, Void.TYPE).isSupported) {
          return;
      }
      routes.put("share", RouteMeta.build(Router$$Root$$dorrelix.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$share", null, null, null, -1, -2147483648));
  }
}
