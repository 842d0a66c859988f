/*
 * Registers the web container under the gsc_web group as one ACTIVITY route and one FRAGMENT
 * route, each with its own key and class, after the usual PatchProxy guard.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_web implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2866, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // The key ends in ContainerActivity while the class is WebContainerActivity, so here the key's
    // last segment differs from the class's simple name; all ten parameter names use code 8.
    atlas.put("/gsc_web/ContainerActivity", RouteMeta.build(Router$$Group$$gsc_web.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.webcontainer.WebContainerActivity", "/gsc_web/containeractivity", "gsc_web", new HashMap<String, Integer>() {{put("toolbar", 8); put("web_size", 8); put("container_matching_url", 8); put("route", 8); put("container_height", 8); put("container_url_extra_object", 8); put("enable_close", 8); put("url", 8); put("auto_params", 8); put("container_width", 8); }}, -1, -2147483648));
    // Carries the same ten names as the activity entry plus container_input_method_ifx, eleven in
    // all, each with code 8.
    atlas.put("/gsc_web/ContainerFragment", RouteMeta.build(Router$$Group$$gsc_web.class.getClassLoader(), RouteType.FRAGMENT, "com.calvalio.webcontainer.WebContainerFragment", "/gsc_web/containerfragment", "gsc_web", new HashMap<String, Integer>() {{put("toolbar", 8); put("web_size", 8); put("container_matching_url", 8); put("route", 8); put("container_height", 8); put("container_url_extra_object", 8); put("enable_close", 8); put("container_input_method_ifx", 8); put("url", 8); put("auto_params", 8); put("container_width", 8); }}, -1, -2147483648));
  }
}
