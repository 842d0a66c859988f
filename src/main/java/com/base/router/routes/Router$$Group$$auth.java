/*
 * Fills a route table with fifteen provider routes in the "auth" group. Each route maps a path to
 * the fully qualified name of a service class, which RouteMeta.build records along with this
 * class's loader. Registration happens only in loadInto, after the patch proxy check declines to
 * handle the call. Nothing is cached, so each call writes the entries again.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

/**
 * Holds no state besides the static redirect field, so one instance can load any number of tables.
 */
public class Router$$Group$$auth implements IRouteGroup {
  /**
   * Shared by every instance and read by the proxy check at the start of loadInto.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // If the proxy reports isSupported, loadInto returns before any put and leaves the caller's
    // map as it was. Otherwise all fifteen entries below are added in order.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2820, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // The key and the stored path are identical for every entry in this group, so lookups need the
    // exact case shown. Map.put replaces any earlier entry that another group placed under the
    // same key. The parameter map is null, and the last two arguments are -1 and Integer.MIN_VALUE
    // on every entry here.
    atlas.put("/auth/activate", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.ActivateRouteService", "/auth/activate", "auth", null, -1, -2147483648));
    atlas.put("/auth/agreement", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.AgreementRouteService", "/auth/agreement", "auth", null, -1, -2147483648));
    atlas.put("/auth/announcement", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.AnnouncementRouteService", "/auth/announcement", "auth", null, -1, -2147483648));
    atlas.put("/auth/anti", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.AntiAddictedRouteService", "/auth/anti", "auth", null, -1, -2147483648));
    atlas.put("/auth/anti_remind", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.AntiAddictedRemindRouteService", "/auth/anti_remind", "auth", null, -1, -2147483648));
    atlas.put("/auth/close_account", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.AccountUnregisterRouteService", "/auth/close_account", "auth", null, -1, -2147483648));
    atlas.put("/auth/login", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.LoginRouteService", "/auth/login", "auth", null, -1, -2147483648));
    atlas.put("/auth/login_result", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.LoginResultRouteService", "/auth/login_result", "auth", null, -1, -2147483648));
    atlas.put("/auth/notice", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.NoticeRouteService", "/auth/notice", "auth", null, -1, -2147483648));
    atlas.put("/auth/realname", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.RealNameRouteService", "/auth/realname", "auth", null, -1, -2147483648));
    atlas.put("/auth/tourist_upgrade", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.TouristUpgradeRouteService", "/auth/tourist_upgrade", "auth", null, -1, -2147483648));
    atlas.put("/auth/tourist_upgrade_realname", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.TouristUpgradeRealNameRouteService", "/auth/tourist_upgrade_realname", "auth", null, -1, -2147483648));
    atlas.put("/auth/triple_no", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.TripleNoRouteService", "/auth/triple_no", "auth", null, -1, -2147483648));
    // Unlike the other entries, this class name sits directly in the route_service package rather
    // than its service subpackage.
    atlas.put("/auth/user_info_service", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.UserInfoServiceImpl", "/auth/user_info_service", "auth", null, -1, -2147483648));
    atlas.put("/auth/welcome", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.WelcomeRouteService", "/auth/welcome", "auth", null, -1, -2147483648));
  }
}
