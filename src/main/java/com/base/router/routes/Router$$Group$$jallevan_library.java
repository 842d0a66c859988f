/*
 * Adds the ConfigInterface provider after the PatchProxy check, with null for its parameter map.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

/**
 * Registers one provider route of group jallevan_library into the shared atlas.
 */
public class Router$$Group$$jallevan_library implements IRouteGroup {
  /**
   * Static hook passed to PatchProxy.proxy; not assigned in this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Its proxy constant is 2838, so the constants do not follow the alphabetical order of the
    // group names.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2838, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // The path argument is the key lowercased, and the group string matches the key's first
    // segment.
    atlas.put("/jallevan_library/ConfigInterface", RouteMeta.build(Router$$Group$$jallevan_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.config.ConfigInterface", "/jallevan_library/configinterface", "jallevan_library", null, -1, Integer.MIN_VALUE));
  }
}
