/*
 * Registers one parameterless provider route of group gsc_log_interface_library in the atlas,
 * guarded by the same PatchProxy early return as every other group here.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$gsc_log_interface_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2845, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // Running loadInto again on the same atlas replaces this entry with a freshly built one rather
    // than adding a second.
    atlas.put("/gsc_log_interface_library/LogInterface", RouteMeta.build(Router$$Group$$gsc_log_interface_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.log_interface.LogInterface", "/gsc_log_interface_library/loginterface", "gsc_log_interface_library", null, -1, Integer.MIN_VALUE));
  }
}
