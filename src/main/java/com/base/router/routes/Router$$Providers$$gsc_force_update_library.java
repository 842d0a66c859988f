/*
 * Provider group for gsc_force_update_library that registers one provider under its interface's
 * full name in the map given to loadInto.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_force_update_library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // A supported result from the patch hook ends the call before the entry is added.
    if(PatchProxy.proxy(new Object[]{providers},this,changeQuickRedirect,false,2889,new Class[]{Map.class},Void.TYPE).isSupported) {
      return;
    }
    // The path's first segment matches the group name passed alongside it, and put replaces any
    // prior entry for this key.
    providers.put("com.calvalio.base.service.IFroceService", RouteMeta.build(Router$$Providers$$gsc_force_update_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.force_update.ForceServiceImpl", "/gsc_force_update_library/ForceUpdateInterface", "gsc_force_update_library", null, -1, -2147483648));
  }
}
