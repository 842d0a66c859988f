/*
 * Registers the SecurityInterface class as a PROVIDER under the gsc_security_library group,
 * skipping the put when the PatchProxy result is supported.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$gsc_security_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2862, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // The registered class's simple name and the key's last segment are both SecurityInterface
    // here, and no parameter map is given.
    atlas.put("/gsc_security_library/SecurityInterface", RouteMeta.build(Router$$Group$$gsc_security_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.security.SecurityInterface", "/gsc_security_library/securityinterface", "gsc_security_library", null, -1, -2147483648));
  }
}
