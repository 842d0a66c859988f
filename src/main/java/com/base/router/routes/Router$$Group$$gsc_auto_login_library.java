/*
 * Registers one activity route of group gsc_auto_login_library into the caller's atlas map. The
 * put is skipped when the PatchProxy check at the top of loadInto reports the call as supported.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_auto_login_library implements IRouteGroup {
  /**
   * Static hook object passed to PatchProxy.proxy on every loadInto call; nothing in this class
   * assigns it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2831, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // The key keeps mixed case while the path argument is the same path lowercased; the parameter
    // map declares one name, model, with code 10.
    atlas.put("/gsc_auto_login_library/AutoLoginActivity", RouteMeta.build(Router$$Group$$gsc_auto_login_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.auto_login.AutoLoginActivity", "/gsc_auto_login_library/autologinactivity", "gsc_auto_login_library", new HashMap<String, Integer>() {{put("model", 10); }}, -1, Integer.MIN_VALUE));
  }
}
