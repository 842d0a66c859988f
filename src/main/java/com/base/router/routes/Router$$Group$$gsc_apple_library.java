/*
 * Registers five activity routes in the "gsc_apple_library" group, four of them with parameter
 * maps that pair field names with integer codes. The put calls run in order after the patch proxy
 * check declines the call, and each call builds its own map.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_apple_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Returning here on a supported proxy result skips all five registrations.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2830, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    atlas.put("/gsc_apple_library/AppleBindActivity", RouteMeta.build(Router$$Group$$gsc_apple_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.apple.AppleBindActivity", "/gsc_apple_library/applebindactivity", "gsc_apple_library", new HashMap<String, Integer>() {{put("model", 10); }}, -1, -2147483648));
    // "mobile" and "model" also appear on the SMS code route with the same codes, 8 and 10, but
    // are declared separately there.
    atlas.put("/gsc_apple_library/AppleBindSuccessActivity", RouteMeta.build(Router$$Group$$gsc_apple_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.apple.AppleBindSuccessActivity", "/gsc_apple_library/applebindsuccessactivity", "gsc_apple_library", new HashMap<String, Integer>() {{put("mobile", 8); put("model", 10); }}, -1, -2147483648));
    atlas.put("/gsc_apple_library/AppleLoginActivity", RouteMeta.build(Router$$Group$$gsc_apple_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.apple.AppleLoginActivity", "/gsc_apple_library/appleloginactivity", "gsc_apple_library", new HashMap<String, Integer>() {{put("id_token", 8); }}, -1, -2147483648));
    // The web login activity takes a null parameter map, the only entry in this group without one.
    atlas.put("/gsc_apple_library/AppleLoginWebActivity", RouteMeta.build(Router$$Group$$gsc_apple_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.apple.AppleLoginWebActivity", "/gsc_apple_library/appleloginwebactivity", "gsc_apple_library", null, -1, -2147483648));
    // This is the largest map in the group, with four keys: country_code, mobile and captcha_key
    // at code 8, and model at code 10.
    atlas.put("/gsc_apple_library/AppleSMSCodeActivity", RouteMeta.build(Router$$Group$$gsc_apple_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.apple.AppleSMSCodeActivity", "/gsc_apple_library/applesmscodeactivity", "gsc_apple_library", new HashMap<String, Integer>() {{put("country_code", 8); put("mobile", 8); put("captcha_key", 8); put("model", 10); }}, -1, -2147483648));
  }
}
