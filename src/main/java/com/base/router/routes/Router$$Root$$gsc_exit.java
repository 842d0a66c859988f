/*
 * Adds one route group to the caller's map under the key "gsc_login_out_library", naming
 * Router$$Group$$gsc_login_out_library rather than a name derived from this class's own.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_exit implements IRouteRoot {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        // An isSupported proxy result returns before the put, so no entry is added then.
        if (PatchProxy.proxy(new Object[] {routes}, this, changeQuickRedirect, false, 2935, new Class[] {Map.class}, Void.TYPE).isSupported) {
            return;
        }
        routes.put("gsc_login_out_library", RouteMeta.build(Router$$Root$$gsc_exit.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_login_out_library", null, null, null, -1, -2147483648));
    }
}
