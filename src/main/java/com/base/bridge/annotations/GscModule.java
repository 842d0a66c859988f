/*
 * Runtime-retained, type-only annotation read by reflection during handler registration.
 */
package com.base.bridge.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记Native模块类，name 为注册时使用的模块名
 */


@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface GscModule {
    /**
     * An empty name makes registration throw.
     */
    String name();
}
