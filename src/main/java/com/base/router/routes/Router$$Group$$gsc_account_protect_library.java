/*
 * Adds one activity route in the "gsc_account_protect_library" group to the caller's route table,
 * after the patch proxy check declines the call. No parameter map is attached.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$gsc_account_protect_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2824, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // Lookups must use the mixed-case key, since only the stored path is lowercase. An existing
    // entry under this key is replaced.
    atlas.put("/gsc_account_protect_library/AccountProtectActivity", RouteMeta.build(Router$$Group$$gsc_account_protect_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.account_protect.AccountProtectActivity", "/gsc_account_protect_library/accountprotectactivity", "gsc_account_protect_library", null, -1, -2147483648));
  }
}
