/*
 * Adds the "gsc_cloud_login_library" group to the route map. The group class is named as a string
 * and paired with the loader that loaded this class.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_cloud_login_library implements IRouteRoot {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        // If the proxy result is supported, the put below never runs, so callers cannot assume the
        // key is present afterwards.
        if (PatchProxy.proxy(new Object[] { routes }, this, changeQuickRedirect, false, 2931, new Class[] { Map.class }, Void.TYPE).isSupported) {
            return;
        }
        routes.put("gsc_cloud_login_library", RouteMeta.build(Router$$Root$$gsc_cloud_login_library.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_cloud_login_library", null, null, null, -1, -2147483648));
    }
}
