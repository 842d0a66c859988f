/*
 * Registers a single route group for the caller under the key "gsc_real_auth_modify_library",
 * which differs from the class's own suffix. The key and the target group class name agree with
 * each other.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_realname_auth_modify_library implements IRouteRoot {
  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
      if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2954, new Class[]{Map.class}, Void.TYPE).isSupported) {
          return;
      }
      // A lookup by "gsc_realname_auth_modify_library" will not find this entry, since only the
      // shorter key is put.
      routes.put("gsc_real_auth_modify_library", RouteMeta.build(Router$$Root$$gsc_realname_auth_modify_library.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_real_auth_modify_library", null, null, null, -1, -2147483648));
  }
}
