/*
 * Registers the "gsc_phone_login_library" group in the caller's route map, its metadata built with
 * RouteType.UNKNOWN and the group class name Router$$Group$$gsc_phone_login_library.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_phone_login_library implements IRouteRoot {
  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
      if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2948, new Class[]{Map.class}, Void.TYPE).isSupported) {
          return;
      }
      // put overwrites any mapping already held under this key, so whichever root runs last for a
      // shared key decides the entry.
      routes.put("gsc_phone_login_library", RouteMeta.build(Router$$Root$$gsc_phone_login_library.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_phone_login_library", null, null, null, -1, -2147483648));
  }
}
