/*
 * Provider group for gsc_minor_anti_library that adds one provider entry, keyed by the interface's
 * full name, to the map handed to loadInto.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_minor_anti_library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // A supported result from the patch hook ends the call, and the entry below is not added.
    if(PatchProxy.proxy(new Object[]{providers},this,changeQuickRedirect,false,2896,new Class[]{Map.class},Void.TYPE).isSupported) {
      return;
    }
    // The path's first segment equals the group argument, and put overwrites any value already
    // stored under this key.
    providers.put("com.calvalio.base.service.AntiAddictionGuardService", RouteMeta.build(Router$$Providers$$gsc_minor_anti_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.minor_anti.guard.AntiAddictionGuardServiceImpl", "/gsc_minor_anti_library/anti_guard", "gsc_minor_anti_library", null, -1, -2147483648));
  }
}
