package com.base.annotation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a page, fragment or provider reachable by path. The route tables in
 * com.base.router.routes list every annotated class, so the runtime never reads this annotation.
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
public @interface Route {

    /** Path of the route, "/group/name"; the first segment is the group. */
    String path();

    /** Group of the route; empty means the first segment of the path. */
    String group() default "";

    /** Extra flags of the route (RouteMeta.getExtra). */
    int extras() default Integer.MIN_VALUE;

    /** Priority of the route (RouteMeta.getPriority). */
    int priority() default -1;
}
