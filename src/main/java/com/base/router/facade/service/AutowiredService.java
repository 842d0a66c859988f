package com.base.router.facade.service;

import com.base.router.facade.template.IProvider;

/**
 * Route "/Router/service/autowired": fills the @Autowired fields of an object.
 */
public interface AutowiredService extends IProvider {
    /**
     * Router.inject does nothing when no provider serves this route.
     */
    void autowire(Object instance);
}
