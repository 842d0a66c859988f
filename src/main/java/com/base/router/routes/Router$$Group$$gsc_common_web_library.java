/*
 * Puts one web activity route of group gsc_common_web_library into the atlas, declaring a single
 * parameter, url, with code 8. An early return skips the put when PatchProxy reports the call as
 * supported.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_common_web_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2837, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // The class loader handed to RouteMeta.build is this group class's own, together with the
    // activity's fully qualified class name.
    atlas.put("/gsc_common_web_library/CommonWebActivity", RouteMeta.build(Router$$Group$$gsc_common_web_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.web.CommonWebActivity", "/gsc_common_web_library/commonwebactivity", "gsc_common_web_library", new HashMap<String, Integer>() {{put("url", 8); }}, -1, Integer.MIN_VALUE));
  }
}
