/*
 * Adds the group key "jallevan_library" to the caller's route map after a PatchProxy check. The
 * RouteMeta names Router$$Group$$jallevan_library and uses this class's loader.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

/**
 * Contributes one group keyed "jallevan_library". A duplicate key overwrites silently through
 * Map.put.
 */
public class Router$$Root$$jallevan_library implements IRouteRoot {
    /**
     * Public and static, read only as an argument to PatchProxy.proxy; this class never assigns
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        // An isSupported result returns early, leaving the map without this key.
        if (PatchProxy.proxy(new Object[] { routes }, this, changeQuickRedirect, false, 2934, new Class[] { Map.class }, Void.TYPE).isSupported) {
            return;
        }
        routes.put("jallevan_library", RouteMeta.build(Router$$Root$$jallevan_library.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$jallevan_library", null, null, null, -1, -2147483648));
    }
}
