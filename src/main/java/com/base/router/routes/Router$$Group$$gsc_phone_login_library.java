/*
 * Adds two activity routes of the gsc_phone_login_library group to the atlas map: the phone login
 * screen with no parameters and the SMS code screen with three. Both puts run in order after the
 * proxy check, and neither runs when that check reports isSupported.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_phone_login_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2853, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    atlas.put("/gsc_phone_login_library/PhoneLoginActivity", RouteMeta.build(Router$$Group$$gsc_phone_login_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.phone_login.PhoneLoginActivity", "/gsc_phone_login_library/phoneloginactivity", "gsc_phone_login_library", null, -1, Integer.MIN_VALUE));
    // country_code, mobile and captcha_key each get value 8 here. The same three names and values
    // appear on the SMS code routes of the phone registration and forgotten password groups.
    atlas.put("/gsc_phone_login_library/SmsCodeActivity", RouteMeta.build(Router$$Group$$gsc_phone_login_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.phone_login.SmsCodeActivity", "/gsc_phone_login_library/smscodeactivity", "gsc_phone_login_library", new HashMap<String, Integer>() {{put("country_code", 8); put("mobile", 8); put("captcha_key", 8); }}, -1, Integer.MIN_VALUE));
  }
}
