/*
 * Registers three routes of the gsc_minor_anti_library group into the caller's atlas map: an
 * activity, a fragment and a provider. The activity and fragment entries declare the same four
 * parameters with the same values, and the provider declares none. All three writes are skipped
 * together when the proxy check at the top reports isSupported.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_minor_anti_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2849, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    atlas.put("/gsc_minor_anti_library/MinorAntiActivity", RouteMeta.build(Router$$Group$$gsc_minor_anti_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.minor_anti.MinorAntiActivity", "/gsc_minor_anti_library/minorantiactivity", "gsc_minor_anti_library", new HashMap<String, Integer>() {{put("anti_msg", 8); put("anti_type", 8); put("heart_event", 9); put("model", 10); }}, -1, Integer.MIN_VALUE));
    // Uses the same parameter names and values as the activity above, but builds its own map, so a
    // parameter added to one entry does not appear on the other.
    atlas.put("/gsc_minor_anti_library/MinorAntiFragment", RouteMeta.build(Router$$Group$$gsc_minor_anti_library.class.getClassLoader(),RouteType.FRAGMENT, "com.calvalio.minor_anti.MinorAntiFragment", "/gsc_minor_anti_library/minorantifragment", "gsc_minor_anti_library", new HashMap<String, Integer>() {{put("anti_msg", 8); put("anti_type", 8); put("heart_event", 9); put("model", 10); }}, -1, Integer.MIN_VALUE));
    // The key and the path argument are identical here because the key is already lowercase; the
    // two entries above differ from their paths only by case.
    atlas.put("/gsc_minor_anti_library/anti_guard", RouteMeta.build(Router$$Group$$gsc_minor_anti_library.class.getClassLoader(),RouteType.PROVIDER, "com.calvalio.minor_anti.guard.AntiAddictionGuardServiceImpl", "/gsc_minor_anti_library/anti_guard", "gsc_minor_anti_library", null, -1, Integer.MIN_VALUE));
  }
}
