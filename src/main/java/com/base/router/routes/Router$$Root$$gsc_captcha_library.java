/*
 * Contributes the group key "gsc_captcha_library" to the route map given to loadInto, pairing it
 * with a RouteMeta that holds this class's loader and the group class name.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_captcha_library implements IRouteRoot {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        if (PatchProxy.proxy(new Object[] { routes }, this, changeQuickRedirect, false, 2928, new Class[] { Map.class }, Void.TYPE).isSupported) {
            return;
        }
        // The key equals the suffix of the group class name; the three nulls and two trailing ints
        // are fixed arguments.
        routes.put("gsc_captcha_library", RouteMeta.build(Router$$Root$$gsc_captcha_library.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_captcha_library", null, null, null, -1, -2147483648));
    }
}
