/*
 * Puts one activity route with no parameters into the atlas map for the gsc_oauth_login_library
 * group, unless the proxy check returns first.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$gsc_oauth_login_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2851, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // Null is passed where routes with parameters pass a HashMap. The map key keeps mixed case,
    // "/gsc_oauth_login_library/OAuthLoginActivity", while the path argument is
    // "/gsc_oauth_login_library/oauthloginactivity".
    atlas.put("/gsc_oauth_login_library/OAuthLoginActivity", RouteMeta.build(Router$$Group$$gsc_oauth_login_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.oauth_login.OAuthLoginActivity", "/gsc_oauth_login_library/oauthloginactivity", "gsc_oauth_login_library", null, -1, Integer.MIN_VALUE));
  }
}
