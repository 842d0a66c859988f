/*
 * Puts one RouteMeta under "gsc_common_interface_library" into the caller's route map, naming the
 * group class as text so that class is not referenced directly here.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_common_interface_library implements IRouteRoot {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        if (PatchProxy.proxy(new Object[] { routes }, this, changeQuickRedirect, false, 2932, new Class[] { Map.class }, Void.TYPE).isSupported) {
            return;
        }
        // Key and group class suffix match here; changing one alone makes the key name a different
        // class string.
        routes.put("gsc_common_interface_library", RouteMeta.build(Router$$Root$$gsc_common_interface_library.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_common_interface_library", null, null, null, -1, -2147483648));
    }
}
