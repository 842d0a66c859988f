package com.base.router.facade.service;

import com.base.router.facade.template.IProvider;

/**
 * Turns objects into extras and back for @Autowired fields of other object types. The injectors
 * look it up by interface; no module provides one, so the lookup gives null.
 */
public interface SerializationService extends IProvider {
}
