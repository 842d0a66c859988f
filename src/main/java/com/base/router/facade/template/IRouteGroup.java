package com.base.router.facade.template;

import com.base.annotation.model.RouteMeta;

import java.util.Map;

/**
 * Group table: puts route path -> RouteMeta of its destination.
 */
public interface IRouteGroup {
    /**
     * Paths here belong to one group, the first segment after '/'.
     */
    void loadInto(Map<String, RouteMeta> atlas);
}
