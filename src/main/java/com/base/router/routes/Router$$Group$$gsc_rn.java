/*
 * Registers one PROVIDER route under gsc_rn, mapping the GscRnRouteService key to the
 * RnRouteService class, and returns early with no entry when PatchProxy reports the call
 * supported.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$gsc_rn implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2861, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // Provider entries pass null instead of a parameter map, and the key's first segment matches
    // the group argument gsc_rn.
    atlas.put("/gsc_rn/GscRnRouteService", RouteMeta.build(Router$$Group$$gsc_rn.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.RnRouteService", "/gsc_rn/gscrnrouteservice", "gsc_rn", null, -1, -2147483648));
  }
}
