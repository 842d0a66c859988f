/*
 * Registers one parameterless activity route of group gsc_force_update. The provider from the same
 * Java package lives in the separate group gsc_force_update_library.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$gsc_force_update implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2840, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // The path argument is the key lowercased, so the capital D of ForceUpDateActivity does not
    // survive in it.
    atlas.put("/gsc_force_update/ForceUpDateActivity", RouteMeta.build(Router$$Group$$gsc_force_update.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.force_update.ForceUpDateActivity", "/gsc_force_update/forceupdateactivity", "gsc_force_update", null, -1, Integer.MIN_VALUE));
  }
}
