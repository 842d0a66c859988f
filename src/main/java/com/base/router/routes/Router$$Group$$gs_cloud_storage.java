/*
 * Registers one activity route in the "gs_cloud_storage" group, carrying a parameter map, unless
 * the patch proxy check handles the call.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gs_cloud_storage implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2822, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // The double-brace HashMap is an anonymous subclass built afresh on each call. It maps the
    // three parameter names to the integer codes 8 and 4 that RouteMeta.build receives.
    atlas.put("/gs_cloud_storage/ArchiveManagerActivity", RouteMeta.build(Router$$Group$$gs_cloud_storage.class.getClassLoader(), RouteType.ACTIVITY, "com.bilibili.game.sdk.gscloudstorage.archive.ArchiveManagerActivity", "/gs_cloud_storage/archivemanageractivity", "gs_cloud_storage", new HashMap<String, Integer>() {{put("localArchiveDesc", 8); put("localArchiveTime", 4); put("localFilePath", 8); }}, -1, -2147483648));
  }
}
