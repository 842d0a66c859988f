/*
 * Registers six ACTIVITY routes for the gsc_three_no_account_library group: three backed by
 * classes in the apple subpackage and three in the package root. Each key is the group path plus
 * the class's simple name, and each path argument is that same text in lowercase. Every entry
 * declares model with code 10, and only the SMS-code and success screens of the apple flow add
 * further names. A supported PatchProxy result returns before any of the six puts, so the map gets
 * all of them or none.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_three_no_account_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The guard number here is 2863; the class array holds Map.class and the return type is
    // Void.TYPE, matching loadInto's single Map parameter and void result.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2863, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    atlas.put("/gsc_three_no_account_library/AppleThreeNoBindActivity", RouteMeta.build(Router$$Group$$gsc_three_no_account_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.three_no_account.apple.AppleThreeNoBindActivity", "/gsc_three_no_account_library/applethreenobindactivity", "gsc_three_no_account_library", new HashMap<String, Integer>() {{put("model", 10); }}, -1, -2147483648));
    // Lowercasing AppleThreeNoSMSCodeActivity gives applethreenosmscodeactivity for the path; this
    // entry lists country_code, mobile and captcha_key with code 8 ahead of model.
    atlas.put("/gsc_three_no_account_library/AppleThreeNoSMSCodeActivity", RouteMeta.build(Router$$Group$$gsc_three_no_account_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.three_no_account.apple.AppleThreeNoSMSCodeActivity", "/gsc_three_no_account_library/applethreenosmscodeactivity", "gsc_three_no_account_library", new HashMap<String, Integer>() {{put("country_code", 8); put("mobile", 8); put("captcha_key", 8); put("model", 10); }}, -1, -2147483648));
    // Of the six entries, only this success screen and the SMS-code screen list mobile.
    atlas.put("/gsc_three_no_account_library/AppleThreeNoSuccessActivity", RouteMeta.build(Router$$Group$$gsc_three_no_account_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.three_no_account.apple.AppleThreeNoSuccessActivity", "/gsc_three_no_account_library/applethreenosuccessactivity", "gsc_three_no_account_library", new HashMap<String, Integer>() {{put("mobile", 8); put("model", 10); }}, -1, -2147483648));
    atlas.put("/gsc_three_no_account_library/ThreeNoPhoneActivity", RouteMeta.build(Router$$Group$$gsc_three_no_account_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.three_no_account.ThreeNoPhoneActivity", "/gsc_three_no_account_library/threenophoneactivity", "gsc_three_no_account_library", new HashMap<String, Integer>() {{put("model", 10); }}, -1, -2147483648));
    atlas.put("/gsc_three_no_account_library/ThreeNoSelectActivity", RouteMeta.build(Router$$Group$$gsc_three_no_account_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.three_no_account.ThreeNoSelectActivity", "/gsc_three_no_account_library/threenoselectactivity", "gsc_three_no_account_library", new HashMap<String, Integer>() {{put("model", 10); }}, -1, -2147483648));
    atlas.put("/gsc_three_no_account_library/ThreeNoSuccessActivity", RouteMeta.build(Router$$Group$$gsc_three_no_account_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.three_no_account.ThreeNoSuccessActivity", "/gsc_three_no_account_library/threenosuccessactivity", "gsc_three_no_account_library", new HashMap<String, Integer>() {{put("model", 10); }}, -1, -2147483648));
  }
}
