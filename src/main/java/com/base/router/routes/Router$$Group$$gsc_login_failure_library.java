/*
 * Registers two activity routes of group gsc_login_failure_library, AgainLoginActivity and
 * AgainLoginSmsCodeActivity, each declaring a single model parameter with code 10. Both puts
 * follow the PatchProxy check, so a supported result skips both.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_login_failure_library implements IRouteGroup {
  /**
   * Static hook passed to PatchProxy.proxy on each call; not assigned in this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Returns before either put when the proxy reports the call as supported.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2846, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // Same parameter map as the entry below; the two differ only in key, class and path.
    atlas.put("/gsc_login_failure_library/AgainLoginActivity", RouteMeta.build(Router$$Group$$gsc_login_failure_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.login_failure.AgainLoginActivity", "/gsc_login_failure_library/againloginactivity", "gsc_login_failure_library", new HashMap<String, Integer>() {{put("model", 10); }}, -1, Integer.MIN_VALUE));
    // Its key differs from the one above, so this put adds a second entry rather than replacing
    // the first.
    atlas.put("/gsc_login_failure_library/AgainLoginSmsCodeActivity", RouteMeta.build(Router$$Group$$gsc_login_failure_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.login_failure.AgainLoginSmsCodeActivity", "/gsc_login_failure_library/againloginsmscodeactivity", "gsc_login_failure_library", new HashMap<String, Integer>() {{put("model", 10); }}, -1, Integer.MIN_VALUE));
  }
}
