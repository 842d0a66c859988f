/*
 * Registers a group keyed "gs_cloud_storage" rather than the class suffix "library", mapping it to
 * Router$$Group$$gs_cloud_storage built with this class's loader.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$library implements IRouteRoot {
  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
      // A supported proxy result ends the call with no entry added.
      if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2965, new Class[]{Map.class}, Void.TYPE).isSupported) {
          return;
      }
      routes.put("gs_cloud_storage", RouteMeta.build(Router$$Root$$library.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gs_cloud_storage", null, null, null, -1, -2147483648));
  }
}
