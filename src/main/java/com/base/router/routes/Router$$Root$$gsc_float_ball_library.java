/*
 * Contributes "gsc_float_ball_library" to the route map passed in, paired with a RouteMeta built
 * from this class's loader and the group class name string.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_float_ball_library implements IRouteRoot {
    /**
     * Static and public; this class only reads it, passing it to PatchProxy.proxy at the start of
     * loadInto.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        if (PatchProxy.proxy(new Object[] { routes }, this, changeQuickRedirect, false, 2936, new Class[] { Map.class }, Void.TYPE).isSupported) {
            return;
        }
        routes.put("gsc_float_ball_library", RouteMeta.build(Router$$Root$$gsc_float_ball_library.class.getClassLoader(),RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_float_ball_library", null, null, null, -1, -2147483648));
    }
}
