/*
 * Runtime-retained marker for fields or methods, carrying a name that reflection can read while
 * the app runs.
 */
package com.calvalio.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface RequestParam {
    String name();
}
