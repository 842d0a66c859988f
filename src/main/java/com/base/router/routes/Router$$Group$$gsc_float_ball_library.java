/*
 * Fills the atlas with eight routes of group gsc_float_ball_library: two providers, five fragments
 * and one activity, added in order after the PatchProxy check. The eight keys are distinct, so no
 * entry overwrites another from this group. Three fragment routes declare integer-coded
 * parameters; the other five routes pass null for none.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_float_ball_library implements IRouteGroup {
  /**
   * Static hook passed to PatchProxy.proxy; not assigned in this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Returns without touching the atlas when the proxy reports the call as supported, otherwise
   * adds all eight entries.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2839, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // First of the two provider entries; providers here never carry a parameter map.
    atlas.put("/gsc_float_ball_library/BiliAppFriendsAuthInterface", RouteMeta.build(Router$$Group$$gsc_float_ball_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.floatball.authorization.BiliAppFriendsAuthInterface", "/gsc_float_ball_library/biliappfriendsauthinterface", "gsc_float_ball_library", null, -1, Integer.MIN_VALUE));
    atlas.put("/gsc_float_ball_library/CustomerServiceFragment", RouteMeta.build(Router$$Group$$gsc_float_ball_library.class.getClassLoader(), RouteType.FRAGMENT, "com.calvalio.floatball.customerservice.CustomerServiceFragment", "/gsc_float_ball_library/customerservicefragment", "gsc_float_ball_library", null, -1, Integer.MIN_VALUE));
    // Declares key_floating_margin_top with code 3, the same name and code the menu fragment uses
    // below.
    atlas.put("/gsc_float_ball_library/FloatingFoundFragment", RouteMeta.build(Router$$Group$$gsc_float_ball_library.class.getClassLoader(), RouteType.FRAGMENT, "com.calvalio.floatball.activity.FloatingFoundFragment", "/gsc_float_ball_library/floatingfoundfragment", "gsc_float_ball_library", new HashMap<String, Integer>() {{put("key_floating_margin_top", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/gsc_float_ball_library/FloatingGestureFragment", RouteMeta.build(Router$$Group$$gsc_float_ball_library.class.getClassLoader(), RouteType.FRAGMENT, "com.calvalio.floatball.activity.FloatingGestureFragment", "/gsc_float_ball_library/floatinggesturefragment", "gsc_float_ball_library", null, -1, Integer.MIN_VALUE));
    // The key ends in FloatingInterface, but the stored class name is FloatingServiceImpl, so
    // lookups must use the key, not the class name.
    atlas.put("/gsc_float_ball_library/FloatingInterface", RouteMeta.build(Router$$Group$$gsc_float_ball_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.floatball.model.FloatingServiceImpl", "/gsc_float_ball_library/floatinginterface", "gsc_float_ball_library", null, -1, Integer.MIN_VALUE));
    // Adds key_floating_margin_left, also code 3, beside the top margin parameter.
    atlas.put("/gsc_float_ball_library/FloatingMenuFragment", RouteMeta.build(Router$$Group$$gsc_float_ball_library.class.getClassLoader(), RouteType.FRAGMENT, "com.calvalio.floatball.activity.FloatingMenuFragment", "/gsc_float_ball_library/floatingmenufragment", "gsc_float_ball_library", new HashMap<String, Integer>() {{put("key_floating_margin_top", 3); put("key_floating_margin_left", 3); }}, -1, Integer.MIN_VALUE));
    // key_floating_openlive_status uses code 0, the only route in these groups with that code.
    atlas.put("/gsc_float_ball_library/FloatingOpenLiveFragment", RouteMeta.build(Router$$Group$$gsc_float_ball_library.class.getClassLoader(), RouteType.FRAGMENT, "com.calvalio.floatball.activity.FloatingOpenLiveFragment", "/gsc_float_ball_library/floatingopenlivefragment", "gsc_float_ball_library", new HashMap<String, Integer>() {{put("key_floating_openlive_status", 0); }}, -1, Integer.MIN_VALUE));
    // The only activity in this group, and it takes no parameters.
    atlas.put("/gsc_float_ball_library/FriendsAuthorizationActivity", RouteMeta.build(Router$$Group$$gsc_float_ball_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.floatball.authorization.FriendsAuthorizationActivity", "/gsc_float_ball_library/friendsauthorizationactivity", "gsc_float_ball_library", null, -1, Integer.MIN_VALUE));
  }
}
