/*
 * Root table of this module: one entry under "gsc_account_unregister_library", the group name
 * Router.build extracts from paths like "/gsc_account_unregister_library/...".
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$gsc_account_unregister_library implements IRouteRoot {
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
      // The only data is the group table's class name and the loader of this class.
      routes.put("gsc_account_unregister_library", RouteMeta.build(Router$$Root$$gsc_account_unregister_library.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_account_unregister_library", null, null, null, -1, -2147483648));
  }
}
