package com.base.router.facade.template;

/**
 * Fills the @Autowired fields of one class; the generated X$$Router$$Autowired classes.
 */
public interface ISyringe {
    /**
     * Takes Object so one interface fits every generated injector.
     */
    void inject(Object target);
}
