/*
 * Unlike the single-group roots, registers four groups in one call: "auth", "common", "gsc_rn" and
 * "init". Each is mapped to the Router$$Group$$ class of the same name. The four keys are
 * distinct, so all four stay in the map, each replacing any earlier value under its key.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_route_service implements IRouteRoot {
  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
      // A supported proxy result skips all four puts together, not just some of them.
      if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2956, new Class[]{Map.class}, Void.TYPE).isSupported) {
          return;
      }
      // The loader is read once and shared by all four RouteMeta.build calls below.
      ClassLoader classLd = Router$$Root$$gsc_route_service.class.getClassLoader();
      routes.put("auth", RouteMeta.build(classLd, RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$auth", null, null, null, -1, -2147483648));
      routes.put("common", RouteMeta.build(classLd, RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$common", null, null, null, -1, -2147483648));
      routes.put("gsc_rn", RouteMeta.build(classLd, RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_rn", null, null, null, -1, -2147483648));
      routes.put("init", RouteMeta.build(classLd, RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$init", null, null, null, -1, -2147483648));
  }
}
