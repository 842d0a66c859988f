/*
 * Registers a group under the key "gsc_web", not the class suffix, pointing at
 * Router$$Group$$gsc_web, so lookups must use that shorter key.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_web_container_sdk implements IRouteRoot {
  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
      // Returns before the put whenever the proxy result is supported.
      if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2962, new Class[]{Map.class}, Void.TYPE).isSupported) {
          return;
      }
      routes.put("gsc_web", RouteMeta.build(Router$$Root$$gsc_web_container_sdk.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_web", null, null, null, -1, -2147483648));
  }
}
