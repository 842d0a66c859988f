/*
 * Field marker kept at runtime; isParams is true whenever the annotation is written without
 * arguments.
 */
package com.base.gsc_data.interfaces;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 通用统计参数字段
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RequestParamsField {
    boolean isParams() default true;
}
