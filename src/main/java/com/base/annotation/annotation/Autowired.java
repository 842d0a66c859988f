package com.base.annotation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field filled by Router.getInstance().inject(target): an extra of the page (by field name
 * or name) or a provider (by interface, or by route path in name). The work is done by the class's
 * $$Router$$Autowired injector.
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.CLASS)
public @interface Autowired {

    /** Extra key, or route path of a provider; empty means the field name. */
    String name() default "";

    /** Whether a missing value is an error. */
    boolean required() default false;

    /** Description of the field. */
    String desc() default "";
}
