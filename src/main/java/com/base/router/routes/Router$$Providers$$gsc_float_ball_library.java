/*
 * Provider group for gsc_float_ball_library that adds two service entries to the providers map
 * passed to loadInto. Both entries share one class loader and the same group name, and each is
 * keyed by the full name of its interface.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_float_ball_library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // If the patch hook reports the call as supported, neither entry is added.
    if(PatchProxy.proxy(new Object[]{providers},this,changeQuickRedirect,false,2888,new Class[]{Map.class},Void.TYPE).isSupported) {
      return;
    }
    // The loader is fetched once and reused for both RouteMeta.build calls below.
    ClassLoader localClassLoader = Router$$Providers$$gsc_float_ball_library.class.getClassLoader();
    // Each put replaces any entry already stored under the same interface key.
    providers.put("com.calvalio.base.service.IBiliAppFriendsAuthService", RouteMeta.build(localClassLoader, RouteType.PROVIDER, "com.calvalio.floatball.authorization.BiliAppFriendsAuthInterface", "/gsc_float_ball_library/BiliAppFriendsAuthInterface", "gsc_float_ball_library", null, -1, -2147483648));
    providers.put("com.calvalio.floatball.api.IFloatingService", RouteMeta.build(localClassLoader, RouteType.PROVIDER, "com.calvalio.floatball.model.FloatingServiceImpl", "/gsc_float_ball_library/FloatingInterface", "gsc_float_ball_library", null, -1, -2147483648));
  }
}
