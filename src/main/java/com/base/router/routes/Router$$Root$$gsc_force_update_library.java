/*
 * Adds two route groups, "gsc_force_update" and "gsc_force_update_library", to the caller's map.
 * Each RouteMeta names its own group class and uses this class's loader.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_force_update_library implements IRouteRoot {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        // An isSupported result returns before either put, so neither key is added then.
        if (PatchProxy.proxy(new Object[] { routes }, this, changeQuickRedirect, false, 2937, new Class[] { Map.class }, Void.TYPE).isSupported) {
            return;
        }
        routes.put("gsc_force_update", RouteMeta.build(Router$$Root$$gsc_force_update_library.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_force_update", null, null, null, -1, -2147483648));
        // The keys are distinct, so this second put keeps the first entry; each key maps to a
        // differently named group class.
        routes.put("gsc_force_update_library", RouteMeta.build(Router$$Root$$gsc_force_update_library.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_force_update_library", null, null, null, -1, -2147483648));
    }
}
