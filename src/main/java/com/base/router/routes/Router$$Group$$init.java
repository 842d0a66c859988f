/*
 * Registers four PROVIDER routes under the init group, one each for the agreement, announcement,
 * floating ball and force update services, all in the same route_service package. If the
 * PatchProxy result is supported, the method returns before any of them is added.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$init implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2869, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // These keys are already lowercase, so the path argument repeats the key exactly; underscores
    // such as those in floating_ball and force_update are kept as written.
    atlas.put("/init/agreement", RouteMeta.build(Router$$Group$$init.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.InitAgreementRouteService", "/init/agreement", "init", null, -1, -2147483648));
    atlas.put("/init/announcement", RouteMeta.build(Router$$Group$$init.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.InitAnnouncementRouteService", "/init/announcement", "init", null, -1, -2147483648));
    atlas.put("/init/floating_ball", RouteMeta.build(Router$$Group$$init.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.InitFloatingBallRouteService", "/init/floating_ball", "init", null, -1, -2147483648));
    atlas.put("/init/force_update", RouteMeta.build(Router$$Group$$init.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.InitForceUpdateRouteService", "/init/force_update", "init", null, -1, -2147483648));
  }
}
