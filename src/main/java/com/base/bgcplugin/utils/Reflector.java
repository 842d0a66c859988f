/*
 * Wraps Java reflection in a chain. on or with fixes the class, and for with the target object.
 * field or method then finds a declared member by walking up from that class through its
 * superclasses and stores it, and get, set and call use the stored member. Every failure surfaces
 * as ReflectedException, including exceptions thrown inside called methods.
 */
package com.base.bgcplugin.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Small fluent reflection helper: pick a class ({@link #on}) or an object ({@link #with}), then a field or a method
 * of it (searched up the class chain, made accessible), then read, write or call it.
 */
public class Reflector {

    public Class<?> type;
    /**
     * Stays null after on, so get, set and call then work only on static members; an instance
     * member gives a wrapped NullPointerException.
     */
    public Object caller;
    /**
     * A later field or method call replaces the stored member, so one Reflector can serve several
     * members of the same class.
     */
    public Field field;
    public Method method;

    public static class ReflectedException extends Exception {
        public ReflectedException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public static Reflector on(Class<?> type) {
        Reflector reflector = new Reflector();
        reflector.type = type;
        return reflector;
    }

    public static Reflector on(String className, ClassLoader loader) throws ReflectedException {
        try {
            // Passing true runs the class's static initializers, and a failure there is wrapped
            // the same way as a missing class.
            return on(Class.forName(className, true, loader));
        } catch (Throwable e) {
            throw new ReflectedException("class not found: " + className, e);
        }
    }

    public static Reflector with(Object caller) throws ReflectedException {
        if (caller == null) {
            throw new ReflectedException("caller is null", null);
        }
        // Lookup starts at the runtime class, so a member declared in a subclass hides a
        // same-named one in its superclasses.
        Reflector reflector = on(caller.getClass());
        reflector.caller = caller;
        return reflector;
    }

    public Reflector field(String name) throws ReflectedException {
        // Only superclasses are searched, not interfaces. A missing field moves the search on,
        // while any other error ends it.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                field = f;
                return this;
            } catch (NoSuchFieldException ignored) {
            } catch (Throwable e) {
                throw new ReflectedException("field " + name + " of " + type, e);
            }
        }
        throw new ReflectedException("no field " + name + " in " + type, null);
    }

    public Reflector method(String name, Class<?>... parameterTypes) throws ReflectedException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                // Parameter types must match the declared ones exactly; boxed or wider types find
                // nothing.
                Method m = c.getDeclaredMethod(name, parameterTypes);
                m.setAccessible(true);
                method = m;
                return this;
            } catch (NoSuchMethodException ignored) {
            } catch (Throwable e) {
                throw new ReflectedException("method " + name + " of " + type, e);
            }
        }
        throw new ReflectedException("no method " + name + " in " + type, null);
    }

    @SuppressWarnings("unchecked")
    public <R> R get() throws ReflectedException {
        // The cast is unchecked, so a wrong R fails with ClassCastException where the caller
        // assigns the result.
        return (R) getFrom(caller);
    }

    public Object getFrom(Object target) throws ReflectedException {
        check(field, "field");
        try {
            return field.get(target);
        } catch (Throwable e) {
            throw new ReflectedException("get " + field, e);
        }
    }

    public Reflector set(Object value) throws ReflectedException {
        return setOn(caller, value);
    }

    public Reflector setOn(Object target, Object value) throws ReflectedException {
        check(field, "field");
        try {
            field.set(target, value);
            return this;
        } catch (Throwable e) {
            throw new ReflectedException("set " + field, e);
        }
    }

    @SuppressWarnings("unchecked")
    public <R> R call(Object... args) throws ReflectedException {
        return (R) callOn(caller, args);
    }

    public Object callOn(Object target, Object... args) throws ReflectedException {
        check(method, "method");
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Unwrapping makes the method's own exception the cause.
            throw new ReflectedException("call " + method, e.getTargetException());
        } catch (Throwable e) {
            throw new ReflectedException("call " + method, e);
        }
    }

    public static void check(Object member, String what) throws ReflectedException {
        if (member == null) {
            throw new ReflectedException(what + " not chosen", null);
        }
    }
}
