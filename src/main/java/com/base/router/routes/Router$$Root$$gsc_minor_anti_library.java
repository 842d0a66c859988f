/*
 * Puts one RouteMeta keyed "gsc_minor_anti_library" into the route map given to loadInto, naming
 * the matching group class as a string alongside this class's loader.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_minor_anti_library implements IRouteRoot {
    /**
     * Public static, passed into PatchProxy.proxy on each loadInto call and never written in this
     * class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        if (PatchProxy.proxy(new Object[] { routes }, this, changeQuickRedirect, false, 2944, new Class[] { Map.class }, Void.TYPE).isSupported) {
            return;
        }
        routes.put("gsc_minor_anti_library", RouteMeta.build(Router$$Root$$gsc_minor_anti_library.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_minor_anti_library", null, null, null, -1, -2147483648));
    }
}
