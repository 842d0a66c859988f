/*
 * Adds one activity route for the login record screen to the atlas map the caller passes in. The
 * route declares one parameter, model, with value 10, and the path argument is the map key in
 * lowercase.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_login_record_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // When the proxy result reports isSupported, loadInto returns before the put, so the atlas
    // keeps only what it already held.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2848, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    atlas.put("/gsc_login_record_library/LoginRecordActivity", RouteMeta.build(Router$$Group$$gsc_login_record_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.login_record.LoginRecordActivity", "/gsc_login_record_library/loginrecordactivity", "gsc_login_record_library", new HashMap<String, Integer>() {{put("model", 10); }}, -1, Integer.MIN_VALUE));
  }
}
