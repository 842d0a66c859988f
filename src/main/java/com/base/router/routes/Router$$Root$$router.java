/*
 * Registers the group "Router", capitalised unlike the lowercase class suffix, pointing at
 * Router$$Group$$Router. String keys compare case-sensitively, so "router" would not match it.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$router implements IRouteRoot {
  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
      // Returns without registering when the proxy result is supported.
      if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2966, new Class[]{Map.class}, Void.TYPE).isSupported) {
          return;
      }
      routes.put("Router", RouteMeta.build(Router$$Root$$router.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$Router", null, null, null, -1, -2147483648));
  }
}
