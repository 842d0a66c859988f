/*
 * Registers the group "gsc_minor_anti_pay_library" in the caller's route map, with a RouteMeta
 * that refers to its group class by name and uses this class's loader.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_minor_anti_pay_library implements IRouteRoot {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        if (PatchProxy.proxy(new Object[] { routes }, this, changeQuickRedirect, false, 2945, new Class[] { Map.class }, Void.TYPE).isSupported) {
            return;
        }
        // This key is distinct from "gsc_minor_anti_library", so both entries can sit in one map
        // side by side.
        routes.put("gsc_minor_anti_pay_library", RouteMeta.build(Router$$Root$$gsc_minor_anti_pay_library.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_minor_anti_pay_library", null, null, null, -1, -2147483648));
    }
}
