package com.base.router.facade.template;

import com.base.annotation.model.RouteMeta;

import java.util.Map;

/**
 * Provider table of a module: puts provider interface name -> RouteMeta of its implementation.
 */
public interface IProviderGroup {
    /**
     * Keys are interface names as Class.getName gives them.
     */
    void loadInto(Map<String, RouteMeta> atlas);
}
