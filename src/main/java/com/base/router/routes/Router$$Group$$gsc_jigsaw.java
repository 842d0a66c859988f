/*
 * Puts one activity route of group gsc_jigsaw into the atlas with two parameters, page_name and
 * rollback_path, both code 8, unless PatchProxy reports the call as supported.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_jigsaw implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2843, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // The key's last segment is ContainerActivity while the class is JigsawContainerActivity, so a
    // lookup by class simple name will not match this key.
    atlas.put("/gsc_jigsaw/ContainerActivity", RouteMeta.build(Router$$Group$$gsc_jigsaw.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.jigsaw.JigsawContainerActivity", "/gsc_jigsaw/containeractivity", "gsc_jigsaw", new HashMap<String, Integer>() {{put("page_name", 8); put("rollback_path", 8); }}, -1, Integer.MIN_VALUE));
  }
}
