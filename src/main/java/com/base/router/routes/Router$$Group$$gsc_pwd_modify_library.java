/*
 * Adds four activity routes of the gsc_pwd_modify_library group to the caller's atlas map. Every
 * route declares uid with value 8, and each adds its own parameters: captcha_key, verify_tkt_type
 * and verify_code on the main screen, email or mobile on the email and phone screens, and both
 * mobile and email on the select screen. The proxy check can end the call before any route is
 * stored.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_pwd_modify_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2857, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // This route has the most parameters in the group; uid is the only name that every route in
    // this group declares.
    atlas.put("/gsc_pwd_modify_library/ModifyPwdActivity", RouteMeta.build(Router$$Group$$gsc_pwd_modify_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.pwd_modify.ModifyPwdActivity", "/gsc_pwd_modify_library/modifypwdactivity", "gsc_pwd_modify_library", new HashMap<String, Integer>() {{put("uid", 8); put("captcha_key", 8); put("verify_tkt_type", 8); put("verify_code", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/gsc_pwd_modify_library/ModifyPwdEmailActivity", RouteMeta.build(Router$$Group$$gsc_pwd_modify_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.pwd_modify.ModifyPwdEmailActivity", "/gsc_pwd_modify_library/modifypwdemailactivity", "gsc_pwd_modify_library", new HashMap<String, Integer>() {{put("uid", 8); put("email", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/gsc_pwd_modify_library/ModifyPwdPhoneActivity", RouteMeta.build(Router$$Group$$gsc_pwd_modify_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.pwd_modify.ModifyPwdPhoneActivity", "/gsc_pwd_modify_library/modifypwdphoneactivity", "gsc_pwd_modify_library", new HashMap<String, Integer>() {{put("uid", 8); put("mobile", 8); }}, -1, Integer.MIN_VALUE));
    // The select route declares both mobile and email, the parameters of the two routes above it
    // combined, plus uid.
    atlas.put("/gsc_pwd_modify_library/ModifyPwdSelectActivity", RouteMeta.build(Router$$Group$$gsc_pwd_modify_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.pwd_modify.ModifyPwdSelectActivity", "/gsc_pwd_modify_library/modifypwdselectactivity", "gsc_pwd_modify_library", new HashMap<String, Integer>() {{put("uid", 8); put("mobile", 8); put("email", 8); }}, -1, Integer.MIN_VALUE));
  }
}
