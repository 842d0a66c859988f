/*
 * Contributes one entry, "gsc_log_interface_library", to the caller's route map. The RouteMeta
 * value names the group class by its fully qualified string.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_log_interface_library implements IRouteRoot {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        // If PatchProxy.proxy returns a result with isSupported true, the method exits before put
        // and adds nothing to the map.
        if (PatchProxy.proxy(new Object[] { routes }, this, changeQuickRedirect, false, 2941, new Class[] { Map.class }, Void.TYPE).isSupported) {
            return;
        }
        routes.put("gsc_log_interface_library", RouteMeta.build(Router$$Root$$gsc_log_interface_library.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_log_interface_library", null, null, null, -1, -2147483648));
    }
}
