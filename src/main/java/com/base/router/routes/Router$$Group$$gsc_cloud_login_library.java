/*
 * Adds one activity route of group gsc_cloud_login_library to the atlas with no parameter map,
 * unless the PatchProxy check returns early.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$gsc_cloud_login_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2835, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // Null in place of a map means this route declares no parameters; the trailing -1 and
    // Integer.MIN_VALUE are the same in every route here.
    atlas.put("/gsc_cloud_login_library/YyxLoginActivity", RouteMeta.build(Router$$Group$$gsc_cloud_login_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.yyx.YyxLoginActivity", "/gsc_cloud_login_library/yyxloginactivity", "gsc_cloud_login_library", null, -1, Integer.MIN_VALUE));
  }
}
