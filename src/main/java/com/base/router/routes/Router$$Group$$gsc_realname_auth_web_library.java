/*
 * Adds one ACTIVITY route, for RealNameWebActivity, under the gsc_realname_auth_web_library group
 * to the map given to loadInto, after the same PatchProxy guard used by every group shown.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_realname_auth_web_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2860, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // Declares key_from, model and order with the same integer codes as the authentication entry
    // in gsc_realname_auth_library; because put replaces on an equal key, a later registration of
    // this same key would overwrite this entry.
    atlas.put("/gsc_realname_auth_web_library/RealNameWebActivity", RouteMeta.build(Router$$Group$$gsc_realname_auth_web_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.realname_web.RealNameWebActivity", "/gsc_realname_auth_web_library/realnamewebactivity", "gsc_realname_auth_web_library", new HashMap<String, Integer>() {{put("key_from", 8); put("model", 10); put("order", 10); }}, -1, -2147483648));
  }
}
