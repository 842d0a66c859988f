package com.base.apm.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads hidden framework fields and finds methods, searching up the class hierarchy.
 */
public class ReflectUtils {

    public static Object get(Class<?> clazz, String fieldName, Object instance) throws Exception {
        // Only fields declared on this exact class are found, not inherited ones.
        Field field = clazz.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(instance);
    }

    public static Object get(Class<?> clazz, String fieldName) throws Exception {
        // A null instance reads a static field.
        return get(clazz, fieldName, null);
    }

    /**
     * The method of that name and parameter types on the object's class or a superclass, made
     * accessible; null when there is none.
     */
    public static Method reflectMethod(Object instance, String name, Class<?>... argTypes) {
        // Walks from the object's own class up to Object, so the nearest declaration wins; the
        // instance must not be null.
        for (Class<?> clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Method method = clazz.getDeclaredMethod(name, argTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignore) {
            }
        }
        return null;
    }
}
