/*
 * Fills the map passed to loadInto with two ACTIVITY routes for the gsc_realname_auth_library
 * group, unless the PatchProxy check reports the call as supported, in which case it returns first
 * and adds nothing.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_realname_auth_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every group here runs this same guard with its own number, 2859 in this one; on a supported
    // result the map is left exactly as the caller passed it.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2859, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // The key keeps the class's mixed case while the path argument is its lowercase copy; this
    // entry declares r_model in addition to the key_from, model and order names of the next one.
    atlas.put("/gsc_realname_auth_library/RealNameAuthSuccessActivity", RouteMeta.build(Router$$Group$$gsc_realname_auth_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.real.RealNameAuthSuccessActivity", "/gsc_realname_auth_library/realnameauthsuccessactivity", "gsc_realname_auth_library", new HashMap<String, Integer>() {{put("key_from", 8); put("model", 10); put("r_model", 10); put("order", 10); }}, -1, -2147483648));
    atlas.put("/gsc_realname_auth_library/RealNameAuthenticationActivity", RouteMeta.build(Router$$Group$$gsc_realname_auth_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.real.RealNameAuthenticationActivity", "/gsc_realname_auth_library/realnameauthenticationactivity", "gsc_realname_auth_library", new HashMap<String, Integer>() {{put("key_from", 8); put("model", 10); put("order", 10); }}, -1, -2147483648));
  }
}
