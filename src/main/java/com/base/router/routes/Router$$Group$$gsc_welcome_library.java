/*
 * Adds one ACTIVITY route, WelcomeActivity, to the gsc_welcome_library group after the PatchProxy
 * guard, which on a supported result returns with nothing added.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_welcome_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2867, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // Its only declared parameter is model with code 10, the same single entry the ThreeNoPhone,
    // ThreeNoSelect and ThreeNoSuccess routes carry.
    atlas.put("/gsc_welcome_library/WelcomeActivity", RouteMeta.build(Router$$Group$$gsc_welcome_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.welcome.WelcomeActivity", "/gsc_welcome_library/welcomeactivity", "gsc_welcome_library", new HashMap<String, Integer>() {{put("model", 10); }}, -1, -2147483648));
  }
}
