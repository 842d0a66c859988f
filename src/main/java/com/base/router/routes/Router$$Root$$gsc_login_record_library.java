/*
 * Adds the route group "gsc_login_record_library" to the caller's map. Its RouteMeta carries type
 * UNKNOWN, three null arguments and this class's loader.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_login_record_library implements IRouteRoot {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        // An isSupported result skips the put, so the caller's map is left without this key from
        // here.
        if (PatchProxy.proxy(new Object[] { routes }, this, changeQuickRedirect, false, 2943, new Class[] { Map.class }, Void.TYPE).isSupported) {
            return;
        }
        routes.put("gsc_login_record_library", RouteMeta.build(Router$$Root$$gsc_login_record_library.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_login_record_library", null, null, null, -1, -2147483648));
    }
}
