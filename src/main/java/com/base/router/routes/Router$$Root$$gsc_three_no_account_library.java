/*
 * Adds one entry, "gsc_three_no_account_library", to the caller's route map, pointing at
 * Router$$Group$$gsc_three_no_account_library. The patch proxy is consulted first and can stop the
 * registration.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_three_no_account_library implements IRouteRoot {
  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
      if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2959, new Class[]{Map.class}, Void.TYPE).isSupported) {
          return;
      }
      // The key matches the group class suffix exactly, and put replaces a prior entry under it.
      routes.put("gsc_three_no_account_library", RouteMeta.build(Router$$Root$$gsc_three_no_account_library.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_three_no_account_library", null, null, null, -1, -2147483648));
  }
}
