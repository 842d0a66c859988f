/*
 * Registers the six activity routes of the gsc_pwd_forgot_library group into the caller's atlas
 * map, in the order email, phone, reset, reset result, select and SMS code. Only the reset and SMS
 * code routes declare parameters; the other four pass null. When the proxy call at the top reports
 * isSupported, none of the six is written.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_pwd_forgot_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The proxy result is tested once for the whole method, not once per route.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2856, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    atlas.put("/gsc_pwd_forgot_library/ForgotPwdEmailActivity", RouteMeta.build(Router$$Group$$gsc_pwd_forgot_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.pwd_forgot.ForgotPwdEmailActivity", "/gsc_pwd_forgot_library/forgotpwdemailactivity", "gsc_pwd_forgot_library", null, -1, Integer.MIN_VALUE));
    atlas.put("/gsc_pwd_forgot_library/ForgotPwdPhoneActivity", RouteMeta.build(Router$$Group$$gsc_pwd_forgot_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.pwd_forgot.ForgotPwdPhoneActivity", "/gsc_pwd_forgot_library/forgotpwdphoneactivity", "gsc_pwd_forgot_library", null, -1, Integer.MIN_VALUE));
    // Declares verify_tkt, captcha_key and verify_code, each with value 8; captcha_key also
    // appears on the SMS code route below.
    atlas.put("/gsc_pwd_forgot_library/ForgotPwdResetActivity", RouteMeta.build(Router$$Group$$gsc_pwd_forgot_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.pwd_forgot.ForgotPwdResetActivity", "/gsc_pwd_forgot_library/forgotpwdresetactivity", "gsc_pwd_forgot_library", new HashMap<String, Integer>() {{put("verify_tkt", 8); put("captcha_key", 8); put("verify_code", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/gsc_pwd_forgot_library/ForgotPwdResetResultActivity", RouteMeta.build(Router$$Group$$gsc_pwd_forgot_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.pwd_forgot.ForgotPwdResetResultActivity", "/gsc_pwd_forgot_library/forgotpwdresetresultactivity", "gsc_pwd_forgot_library", null, -1, Integer.MIN_VALUE));
    atlas.put("/gsc_pwd_forgot_library/ForgotPwdSelectActivity", RouteMeta.build(Router$$Group$$gsc_pwd_forgot_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.pwd_forgot.ForgotPwdSelectActivity", "/gsc_pwd_forgot_library/forgotpwdselectactivity", "gsc_pwd_forgot_library", null, -1, Integer.MIN_VALUE));
    // Declares the same three parameters and values as the SMS code routes in the phone login and
    // phone registration groups.
    atlas.put("/gsc_pwd_forgot_library/ForgotPwdSmsCodeActivity", RouteMeta.build(Router$$Group$$gsc_pwd_forgot_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.pwd_forgot.ForgotPwdSmsCodeActivity", "/gsc_pwd_forgot_library/forgotpwdsmscodeactivity", "gsc_pwd_forgot_library", new HashMap<String, Integer>() {{put("country_code", 8); put("mobile", 8); put("captcha_key", 8); }}, -1, Integer.MIN_VALUE));
  }
}
