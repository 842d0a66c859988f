/*
 * Provider group for gsc_log_interface_library that registers one provider, keyed by the
 * interface's full name, into the map passed to loadInto.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_log_interface_library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Returns without adding the entry when the patch hook reports the call as supported.
    if(PatchProxy.proxy(new Object[]{providers},this,changeQuickRedirect,false,2893,new Class[]{Map.class},Void.TYPE).isSupported) {
      return;
    }
    // The path and the group argument both name gsc_log_interface_library, and put replaces any
    // existing value under this key.
    providers.put("com.calvalio.base.service.ILogService", RouteMeta.build(Router$$Providers$$gsc_log_interface_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.log_interface.LogInterface", "/gsc_log_interface_library/LogInterface", "gsc_log_interface_library", null, -1, -2147483648));
  }
}
