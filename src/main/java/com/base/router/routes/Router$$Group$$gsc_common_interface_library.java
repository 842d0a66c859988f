/*
 * Registers one route of group gsc_common_interface_library typed PROVIDER rather than ACTIVITY,
 * with no parameters, unless the PatchProxy check ends the call first.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$gsc_common_interface_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2836, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // Callers look this up by the mixed-case key; the group string equals the key's first segment,
    // as in every group here.
    atlas.put("/gsc_common_interface_library/CommonInterface", RouteMeta.build(Router$$Group$$gsc_common_interface_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.common_interface.CommonInterface", "/gsc_common_interface_library/commoninterface", "gsc_common_interface_library", null, -1, Integer.MIN_VALUE));
  }
}
