/*
 * Puts one RouteMeta into the caller's route map under "gsc_jigsaw", without the "_library" suffix
 * the class name carries. The RouteMeta names Router$$Group$$gsc_jigsaw and uses this class's
 * loader.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_jigsaw_library implements IRouteRoot {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        if (PatchProxy.proxy(new Object[] { routes }, this, changeQuickRedirect, false, 2939, new Class[] { Map.class }, Void.TYPE).isSupported) {
            return;
        }
        // No entry is added under "gsc_jigsaw_library"; the only key written here is the shorter
        // one.
        routes.put("gsc_jigsaw", RouteMeta.build(Router$$Root$$gsc_jigsaw_library.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_jigsaw", null, null, null, -1, -2147483648));
    }
}
