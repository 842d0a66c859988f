/*
 * Registers three ACTIVITY routes for the gsc_tourist_library group, for account binding, its
 * success screen and account upgrade, all backed by classes in one package. The PatchProxy guard
 * runs first and, when the result is supported, leaves the map untouched.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_tourist_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2865, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // The bind screen has the widest parameter set of the three: country_code, key_from, mobile
    // and captcha_key with code 8, and model and order with 10.
    atlas.put("/gsc_tourist_library/TouristAccountBindActivity", RouteMeta.build(Router$$Group$$gsc_tourist_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.tourist.TouristAccountBindActivity", "/gsc_tourist_library/touristaccountbindactivity", "gsc_tourist_library", new HashMap<String, Integer>() {{put("country_code", 8); put("key_from", 8); put("mobile", 8); put("captcha_key", 8); put("model", 10); put("order", 10); }}, -1, -2147483648));
    // Dropping country_code and captcha_key from the bind set leaves these four names; the upgrade
    // entry below also drops mobile.
    atlas.put("/gsc_tourist_library/TouristAccountBindSuccessActivity", RouteMeta.build(Router$$Group$$gsc_tourist_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.tourist.TouristAccountBindSuccessActivity", "/gsc_tourist_library/touristaccountbindsuccessactivity", "gsc_tourist_library", new HashMap<String, Integer>() {{put("key_from", 8); put("mobile", 8); put("model", 10); put("order", 10); }}, -1, -2147483648));
    atlas.put("/gsc_tourist_library/TouristAccountUpgradeActivity", RouteMeta.build(Router$$Group$$gsc_tourist_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.tourist.TouristAccountUpgradeActivity", "/gsc_tourist_library/touristaccountupgradeactivity", "gsc_tourist_library", new HashMap<String, Integer>() {{put("key_from", 8); put("model", 10); put("order", 10); }}, -1, -2147483648));
  }
}
