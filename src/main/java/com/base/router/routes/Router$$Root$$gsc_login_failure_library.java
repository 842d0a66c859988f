/*
 * Registers "gsc_login_failure_library" in the route map passed in, mapped to a RouteMeta that
 * pairs this class's class loader with the group class name.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_login_failure_library implements IRouteRoot {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        if (PatchProxy.proxy(new Object[] { routes }, this, changeQuickRedirect, false, 2942, new Class[] { Map.class }, Void.TYPE).isSupported) {
            return;
        }
        // The group class appears only as text, so this class compiles without that class being
        // present.
        routes.put("gsc_login_failure_library", RouteMeta.build(Router$$Root$$gsc_login_failure_library.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_login_failure_library", null, null, null, -1, -2147483648));
    }
}
