/*
 * Registers WikiGameTipActivity as the one ACTIVITY route of the gsc_wiki_game_tip_library group,
 * guarded by the same PatchProxy early return as the other groups.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$gsc_wiki_game_tip_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2868, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // Unlike the other activity routes shown, this one passes null rather than a parameter map, as
    // the PROVIDER entries do.
    atlas.put("/gsc_wiki_game_tip_library/WikiGameTipActivity", RouteMeta.build(Router$$Group$$gsc_wiki_game_tip_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.wiki_game.WikiGameTipActivity", "/gsc_wiki_game_tip_library/wikigametipactivity", "gsc_wiki_game_tip_library", null, -1, -2147483648));
  }
}
