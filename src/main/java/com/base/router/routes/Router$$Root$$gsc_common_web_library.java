/*
 * Registers the route group "gsc_common_web_library" in the map handed to loadInto, with a
 * RouteMeta carrying type UNKNOWN, this class's loader and the group class name.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_common_web_library implements IRouteRoot {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        // The put is skipped when the proxy result reports isSupported, leaving the map untouched
        // by this class.
        if (PatchProxy.proxy(new Object[] { routes }, this, changeQuickRedirect, false, 2933, new Class[] { Map.class }, Void.TYPE).isSupported) {
            return;
        }
        routes.put("gsc_common_web_library", RouteMeta.build(Router$$Root$$gsc_common_web_library.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_common_web_library", null, null, null, -1, -2147483648));
    }
}
