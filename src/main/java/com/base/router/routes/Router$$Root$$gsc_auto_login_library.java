/*
 * Puts a single RouteMeta under "gsc_auto_login_library" into the shared route map. The group
 * class is referenced by its fully qualified name string rather than a class literal.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_auto_login_library implements IRouteRoot {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        // An isSupported result from the proxy call skips the put entirely and leaves the map as
        // it was.
        if (PatchProxy.proxy(new Object[] { routes }, this, changeQuickRedirect, false, 2927, new Class[] { Map.class }, Void.TYPE).isSupported) {
            return;
        }
        routes.put("gsc_auto_login_library", RouteMeta.build(Router$$Root$$gsc_auto_login_library.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_auto_login_library", null, null, null, -1, -2147483648));
    }
}
