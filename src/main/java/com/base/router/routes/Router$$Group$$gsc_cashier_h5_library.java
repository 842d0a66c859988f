/*
 * Puts one activity route of group gsc_cashier_h5_library into the atlas, declaring two
 * parameters, key_req and model, both with code 10. The PatchProxy check can end the call before
 * the put.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_cashier_h5_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2833, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // Map.put replaces any earlier value under the same key, so loading this group twice still
    // leaves a single entry.
    atlas.put("/gsc_cashier_h5_library/CashierH5Activity", RouteMeta.build(Router$$Group$$gsc_cashier_h5_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.cashier_h5.CashierH5Activity", "/gsc_cashier_h5_library/cashierh5activity", "gsc_cashier_h5_library", new HashMap<String, Integer>() {{put("key_req", 10); put("model", 10); }}, -1, Integer.MIN_VALUE));
  }
}
