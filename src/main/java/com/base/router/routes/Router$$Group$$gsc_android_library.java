/*
 * Registers one provider route in the "gsc_android_library" group, with no parameter map, into the
 * table passed to loadInto unless the patch proxy check returns first.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$gsc_android_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2828, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // The target class is recorded only as a string literal, so renaming that class is not caught
    // at compile time here.
    atlas.put("/gsc_android_library/AccountMove", RouteMeta.build(Router$$Group$$gsc_android_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.pub.accoutmove.AccountMove", "/gsc_android_library/accountmove", "gsc_android_library", null, -1, -2147483648));
  }
}
