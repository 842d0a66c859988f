/*
 * Registers the share group: one PROVIDER for the sharing service and two FRAGMENT dialogs, one
 * for images and one for video editing, all after the common PatchProxy guard.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$share implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2870, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // The provider takes no parameter map, while both dialogs declare notice; beside it the image
    // dialog adds path, and the video dialog adds file_path, file_uri and type, all with code 8.
    atlas.put("/share/share", RouteMeta.build(Router$$Group$$share.class.getClassLoader(), RouteType.PROVIDER, "com.dorrelix.service.ShareService", "/share/share", "share", null, -1, -2147483648));
    atlas.put("/share/share_image_dialog", RouteMeta.build(Router$$Group$$share.class.getClassLoader(), RouteType.FRAGMENT, "com.dorrelix.ui.ShareDialogFragment", "/share/share_image_dialog", "share", new HashMap<String, Integer>() {{put("path", 8); put("notice", 8); }}, -1, -2147483648));
    atlas.put("/share/share_video_dialog", RouteMeta.build(Router$$Group$$share.class.getClassLoader(), RouteType.FRAGMENT, "com.dorrelix.ui.ShareVideoEditDialogFragment", "/share/share_video_dialog", "share", new HashMap<String, Integer>() {{put("file_path", 8); put("file_uri", 8); put("type", 8); put("notice", 8); }}, -1, -2147483648));
  }
}
