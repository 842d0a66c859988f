package com.base.router.core;

import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * What the router has read from the tables: groups not yet loaded (group -> RouteMeta of its
 * group table), the routes of loaded groups (path -> RouteMeta), providers by interface name, and
 * the provider instances made so far (one per class).
 */
class Warehouse {
    /**
     * A group's entry is removed once its table has been loaded into routes.
     */
    static final Map<String, RouteMeta> groupsIndex = new HashMap<>();
    static final Map<String, RouteMeta> routes = new HashMap<>();
    static final Map<String, RouteMeta> providersIndex = new HashMap<>();
    /**
     * The maps are not synchronized; LogisticsCenter reads and writes them under its class lock.
     */
    static final Map<Class<?>, IProvider> providers = new HashMap<>();
}
