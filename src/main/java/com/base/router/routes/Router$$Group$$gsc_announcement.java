/*
 * Adds one activity route in the "gsc_announcement" group, with no parameter map, to the caller's
 * route table when the patch proxy check does not handle the call.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$gsc_announcement implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A supported proxy result returns before the put and leaves the map unchanged.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2829, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    atlas.put("/gsc_announcement/AnnouncementActivity", RouteMeta.build(Router$$Group$$gsc_announcement.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.announcement.AnnouncementActivity", "/gsc_announcement/announcementactivity", "gsc_announcement", null, -1, -2147483648));
  }
}
