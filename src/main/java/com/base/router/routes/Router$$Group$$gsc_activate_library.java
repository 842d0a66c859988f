/*
 * Adds one activity route in the "gsc_activate_library" group, with a one-entry parameter map,
 * unless the patch proxy check handles the call.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_activate_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2826, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // The key names ClosedBetaCodeActivity but the class recorded is ActivateActivity, so the
    // route key does not follow the target class name. The "model" parameter maps to code 10.
    atlas.put("/gsc_activate_library/ClosedBetaCodeActivity", RouteMeta.build(Router$$Group$$gsc_activate_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.activate.ActivateActivity", "/gsc_activate_library/closedbetacodeactivity", "gsc_activate_library", new HashMap<String, Integer>() {{put("model", 10); }}, -1, -2147483648));
  }
}
