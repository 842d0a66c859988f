/*
 * Registers one provider route, FreeInterface, under group gsc_free_library, with no parameter
 * map, after the PatchProxy check.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$gsc_free_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A supported result from the proxy skips the put, leaving the atlas without this group's
    // entry.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2842, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    atlas.put("/gsc_free_library/FreeInterface", RouteMeta.build(Router$$Group$$gsc_free_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.free.FreeInterface", "/gsc_free_library/freeinterface", "gsc_free_library", null, -1, Integer.MIN_VALUE));
  }
}
