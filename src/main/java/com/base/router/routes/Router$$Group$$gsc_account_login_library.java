/*
 * Adds one activity route in the "gsc_account_login_library" group, with no parameter map, to the
 * table given to loadInto unless the patch proxy check handles the call first.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$gsc_account_login_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2823, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // The key uses "AccountLoginActivity" in mixed case, while the stored path is the same string
    // lowercased.
    atlas.put("/gsc_account_login_library/AccountLoginActivity", RouteMeta.build(Router$$Group$$gsc_account_login_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.account_login.AccountLoginActivity", "/gsc_account_login_library/accountloginactivity", "gsc_account_login_library", null, -1, -2147483648));
  }
}
