package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

/**
 * Registers the one route of group gsc_login_out_library into the shared atlas map. Its key says
 * LoginOut, but the class it loads is com.calvalio.exit.ExitActivity, so searching by class name will
 * not find this path.
 */
public class Router$$Group$$gsc_login_out_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // When the redirect reports isSupported, it has handled the call, and none of this group's
    // routes are put into atlas.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2847, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // The map key keeps its capitals, but the stored path is lower-cased, so compare paths with
    // that in mind. The null parameter map means no typed extras are declared.
    atlas.put("/gsc_login_out_library/LoginOutActivity", RouteMeta.build(Router$$Group$$gsc_login_out_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.exit.ExitActivity", "/gsc_login_out_library/loginoutactivity", "gsc_login_out_library", null, -1, Integer.MIN_VALUE));
  }
}
