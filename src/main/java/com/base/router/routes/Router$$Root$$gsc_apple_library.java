/*
 * Registers the route group "gsc_apple_library" by putting one RouteMeta into the map passed to
 * loadInto, built with type UNKNOWN and the group class name as text.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_apple_library implements IRouteRoot {
    /**
     * Static hook read only as an argument to PatchProxy.proxy below; nothing in this class
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        if (PatchProxy.proxy(new Object[] { routes }, this, changeQuickRedirect, false, 2926, new Class[] { Map.class }, Void.TYPE).isSupported) {
            return;
        }
        routes.put("gsc_apple_library", RouteMeta.build(Router$$Root$$gsc_apple_library.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_apple_library", null, null, null, -1, -2147483648));
    }
}
