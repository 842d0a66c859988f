/*
 * Adds one entry keyed "gsc_announcement" to the caller's route map. Its RouteMeta names the group
 * class only as a string and carries this class's class loader.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_announcement_library implements IRouteRoot {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        // When PatchProxy.proxy reports isSupported, loadInto returns before put, so the map gets
        // no entry from this class.
        if (PatchProxy.proxy(new Object[] { routes }, this, changeQuickRedirect, false, 2925, new Class[] { Map.class }, Void.TYPE).isSupported) {
            return;
        }
        routes.put("gsc_announcement", RouteMeta.build(Router$$Root$$gsc_announcement_library.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_announcement", null, null, null, -1, -2147483648));
    }
}
