/*
 * Registers the phone registration activity and its SMS code activity under gsc_phone_reg_library
 * in the caller's atlas map. The SMS code route declares the same three parameters as the phone
 * login group's SMS code route. Neither route is written if the proxy check returns first.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_phone_reg_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2854, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // RegPhoneActivity declares no parameters, so null is passed for its map.
    atlas.put("/gsc_phone_reg_library/RegPhoneActivity", RouteMeta.build(Router$$Group$$gsc_phone_reg_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.phone_reg.RegPhoneActivity", "/gsc_phone_reg_library/regphoneactivity", "gsc_phone_reg_library", null, -1, Integer.MIN_VALUE));
    // Each key begins with its group name, so this entry does not overwrite the phone login
    // group's SMS code entry when both groups load into the same atlas.
    atlas.put("/gsc_phone_reg_library/RegSmsCodeActivity", RouteMeta.build(Router$$Group$$gsc_phone_reg_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.phone_reg.RegSmsCodeActivity", "/gsc_phone_reg_library/regsmscodeactivity", "gsc_phone_reg_library", new HashMap<String, Integer>() {{put("country_code", 8); put("mobile", 8); put("captcha_key", 8); }}, -1, Integer.MIN_VALUE));
  }
}
