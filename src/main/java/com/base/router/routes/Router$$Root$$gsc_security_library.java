/*
 * Registers the "gsc_security_library" route group in the map passed to loadInto, its metadata
 * naming Router$$Group$$gsc_security_library and using this class's loader.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_security_library implements IRouteRoot {
  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
      // When the proxy reports the call supported, the method ends before the put below.
      if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2957, new Class[]{Map.class}, Void.TYPE).isSupported) {
          return;
      }
      routes.put("gsc_security_library", RouteMeta.build(Router$$Root$$gsc_security_library.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_security_library", null, null, null, -1, -2147483648));
  }
}
