/*
 * Adds "gsc_oauth_login_library" to the route map passed into loadInto, mapping it to a RouteMeta
 * built with type UNKNOWN and the group class's fully qualified name.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_oauth_login_library implements IRouteRoot {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        // Returns before the put whenever the proxy result reports isSupported, so the entry is
        // then absent.
        if (PatchProxy.proxy(new Object[] { routes }, this, changeQuickRedirect, false, 2946, new Class[] { Map.class }, Void.TYPE).isSupported) {
            return;
        }
        routes.put("gsc_oauth_login_library", RouteMeta.build(Router$$Root$$gsc_oauth_login_library.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_oauth_login_library", null, null, null, -1, -2147483648));
    }
}
