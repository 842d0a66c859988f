/*
 * Puts one activity route for the pre-web screen into the atlas map. It declares a single
 * parameter, url, with value 8, and is skipped if the proxy check returns first.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_pre_web_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2855, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // The target class is given as a name string, not as a Class object, and the class loader of
    // this group class is passed with it.
    atlas.put("/gsc_pre_web_library/PreWebActivity", RouteMeta.build(Router$$Group$$gsc_pre_web_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.pre_web.PreWebActivity", "/gsc_pre_web_library/prewebactivity", "gsc_pre_web_library", new HashMap<String, Integer>() {{put("url", 8); }}, -1, Integer.MIN_VALUE));
  }
}
