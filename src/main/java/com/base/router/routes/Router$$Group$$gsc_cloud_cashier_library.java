/*
 * Registers one activity route of group gsc_cloud_cashier_library. Its parameter map matches the
 * cashier H5 group's, key_req and model at code 10, but it names a different activity class.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_cloud_cashier_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Passes the atlas, this instance, the static hook, false, and a constant that differs from
    // every other group here, with Map.class and void.class matching loadInto's parameter and
    // return types.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2834, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // The parameter map is an anonymous HashMap subclass filled by an instance initializer, so
    // each call builds a fresh map.
    atlas.put("/gsc_cloud_cashier_library/YyxCashierH5Activity", RouteMeta.build(Router$$Group$$gsc_cloud_cashier_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.yyx_cashier.YyxCashierH5Activity", "/gsc_cloud_cashier_library/yyxcashierh5activity", "gsc_cloud_cashier_library", new HashMap<String, Integer>() {{put("key_req", 10); put("model", 10); }}, -1, Integer.MIN_VALUE));
  }
}
