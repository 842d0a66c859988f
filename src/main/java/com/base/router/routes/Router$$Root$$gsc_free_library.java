/*
 * Registers "gsc_free_library" as a route group in the map passed to loadInto, mapping it to a
 * RouteMeta that names the matching group class as a string.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_free_library implements IRouteRoot {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        // When the proxy result has isSupported set, loadInto returns and the map gets no entry
        // from here.
        if (PatchProxy.proxy(new Object[] { routes }, this, changeQuickRedirect, false, 2938, new Class[] { Map.class }, Void.TYPE).isSupported) {
            return;
        }
        routes.put("gsc_free_library", RouteMeta.build(Router$$Root$$gsc_free_library.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_free_library", null, null, null, -1, -2147483648));
    }
}
