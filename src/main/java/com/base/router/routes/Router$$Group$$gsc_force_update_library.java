/*
 * Adds one provider route of group gsc_force_update_library to the atlas, unless the PatchProxy
 * check ends the call first.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$gsc_force_update_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2841, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // The key names ForceUpdateInterface while the registered class is ForceServiceImpl, so
    // callers must use the key to reach it.
    atlas.put("/gsc_force_update_library/ForceUpdateInterface", RouteMeta.build(Router$$Group$$gsc_force_update_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.force_update.ForceServiceImpl", "/gsc_force_update_library/forceupdateinterface", "gsc_force_update_library", null, -1, Integer.MIN_VALUE));
  }
}
