/*
 * Registers two provider routes into a route table supplied by the caller, keyed by path, unless
 * the patch proxy check handles the call first. Each entry records this class's loader, the
 * implementing class name, a lowercase path and the group name "router".
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$Router implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // When the proxy result reports isSupported, the method returns and the table is left
    // untouched.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2819, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    atlas.put("/Router/service/autowired", RouteMeta.build(Router$$Group$$Router.class.getClassLoader(), RouteType.PROVIDER, "com.base.router.core.AutowiredServiceImpl", "/router/service/autowired", "router", null, -1, -2147483648));
    atlas.put("/Router/service/interceptor", RouteMeta.build(Router$$Group$$Router.class.getClassLoader(), RouteType.PROVIDER, "com.base.router.core.InterceptorServiceImpl", "/router/service/interceptor", "router", null, -1, -2147483648));
  }
}
