/*
 * Writes four activity routes for the gsc_real_auth_modify_library group into the atlas map. Each
 * route points at a class in the com.calvalio.real_modify package, not a package named after the
 * group. Three routes declare one parameter with value 10, and the invalid screen declares none.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_real_auth_modify_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2858, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // model with value 10 is the same name and value used by the login record, minor anti and
    // minor anti pay routes.
    atlas.put("/gsc_real_auth_modify_library/RealNameAuthActivity", RouteMeta.build(Router$$Group$$gsc_real_auth_modify_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.real_modify.RealNameAuthActivity", "/gsc_real_auth_modify_library/realnameauthactivity", "gsc_real_auth_modify_library", new HashMap<String, Integer>() {{put("model", 10); }}, -1, Integer.MIN_VALUE));
    // No parameters, so null is passed in place of a map.
    atlas.put("/gsc_real_auth_modify_library/RealNameAuthInvalidActivity", RouteMeta.build(Router$$Group$$gsc_real_auth_modify_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.real_modify.RealNameAuthInvalidActivity", "/gsc_real_auth_modify_library/realnameauthinvalidactivity", "gsc_real_auth_modify_library", null, -1, Integer.MIN_VALUE));
    atlas.put("/gsc_real_auth_modify_library/RealNameAuthMinorActivity", RouteMeta.build(Router$$Group$$gsc_real_auth_modify_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.real_modify.RealNameAuthMinorActivity", "/gsc_real_auth_modify_library/realnameauthminoractivity", "gsc_real_auth_modify_library", new HashMap<String, Integer>() {{put("model", 10); }}, -1, Integer.MIN_VALUE));
    // This route's parameter is r_model, not model, so passing model on this path uses a name the
    // entry does not declare.
    atlas.put("/gsc_real_auth_modify_library/RealNameSuccessActivity", RouteMeta.build(Router$$Group$$gsc_real_auth_modify_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.real_modify.RealNameSuccessActivity", "/gsc_real_auth_modify_library/realnamesuccessactivity", "gsc_real_auth_modify_library", new HashMap<String, Integer>() {{put("r_model", 10); }}, -1, Integer.MIN_VALUE));
  }
}
