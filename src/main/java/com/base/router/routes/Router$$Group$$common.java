/*
 * Adds three provider routes in the "common" group to the route table passed to loadInto, after
 * the patch proxy check declines the call.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$common implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2821, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // The key keeps the capital S of "jigsawService" while the stored path is all lowercase, so a
    // lookup in this map must use the key's casing. The other two entries have matching key and
    // path.
    atlas.put("/common/jigsawService", RouteMeta.build(Router$$Group$$common.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.JigsawContainerService", "/common/jigsawservice", "common", null, -1, -2147483648));
    atlas.put("/common/universal", RouteMeta.build(Router$$Group$$common.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.UniversalRouteProcessSerivce", "/common/universal", "common", null, -1, -2147483648));
    atlas.put("/common/web", RouteMeta.build(Router$$Group$$common.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.WebContainerRouteService", "/common/web", "common", null, -1, -2147483648));
  }
}
