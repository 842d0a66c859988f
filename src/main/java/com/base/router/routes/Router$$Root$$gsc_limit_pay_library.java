/*
 * Adds the route group "gsc_limit_pay_library" to the map handed to loadInto, with a RouteMeta
 * built from this class's loader, type UNKNOWN and the group class name.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_limit_pay_library implements IRouteRoot {
    /**
     * Read only as an argument to the proxy call; this class contains no assignment to it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        if (PatchProxy.proxy(new Object[] { routes }, this, changeQuickRedirect, false, 2940, new Class[] { Map.class }, Void.TYPE).isSupported) {
            return;
        }
        routes.put("gsc_limit_pay_library", RouteMeta.build(Router$$Root$$gsc_limit_pay_library.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_limit_pay_library", null, null, null, -1, -2147483648));
    }
}
