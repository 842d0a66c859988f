package com.base.router.facade.template;

import com.base.annotation.model.RouteMeta;

import java.util.Map;

/**
 * Root table of a module: puts group name -> RouteMeta naming the group's Router$$Group$$ class.
 */
public interface IRouteRoot {
    /**
     * Keys are group names as extractGroup takes them from paths.
     */
    void loadInto(Map<String, RouteMeta> atlas);
}
