package com.base.annotation.model;

import com.base.annotation.enums.RouteType;

import java.util.Map;

/**
 * One entry of a route table. The destination is named by class name and resolved through the
 * table's class loader only when first needed, so tables never load the classes they list.
 */
public class RouteMeta {
    private RouteType type;
    private Class<?> destination;
    private String className;
    private ClassLoader classLoader;
    private String path;
    private String group;
    /**
     * The no-arg constructor keeps -1, the same as Route.priority's default.
     */
    private int priority = -1;
    private int extra;
    private Map<String, Integer> paramsType;

    public RouteMeta() {
    }

    public RouteMeta(ClassLoader classLoader, RouteType type, String className, String path, String group,
                     Map<String, Integer> paramsType, int priority, int extra) {
        this.classLoader = classLoader;
        this.type = type;
        this.className = className;
        this.path = path;
        this.group = group;
        this.paramsType = paramsType;
        this.priority = priority;
        this.extra = extra;
    }

    /**
     * The form every route table calls: loader, type, destination class name, path, group,
     * parameter kinds (TypeKind ordinals by extra key), priority and extra.
     */
    public static RouteMeta build(ClassLoader classLoader, RouteType type, String className, String path, String group,
                                  Map<String, Integer> paramsType, int priority, int extra) {
        return new RouteMeta(classLoader, type, className, path, group, paramsType, priority, extra);
    }

    public RouteType getType() {
        return type;
    }

    public RouteMeta setType(RouteType type) {
        this.type = type;
        return this;
    }

    /**
     * Loads the destination class through the table's loader (or this class's loader when the
     * table gave none) on first use; null when the named class is not there.
     */
    public synchronized Class<?> getDestination() {
        // A failed lookup stores nothing, so every later call retries the load.
        if (destination == null && className != null) {
            ClassLoader loader = classLoader != null ? classLoader : RouteMeta.class.getClassLoader();
            try {
                // Passing true runs static initializers; a failing initializer throws a
                // LinkageError subtype and yields null as well.
                destination = Class.forName(className, true, loader);
            } catch (ClassNotFoundException | LinkageError e) {
                return null;
            }
        }
        return destination;
    }

    /**
     * Keeps className in step with the class. Passing null clears destination but keeps the old
     * name, so getDestination loads it again by name.
     */
    public RouteMeta setDestination(Class<?> destination) {
        this.destination = destination;
        if (destination != null) {
            this.className = destination.getName();
        }
        return this;
    }

    public String getClassName() {
        return className;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public String getPath() {
        return path;
    }

    public RouteMeta setPath(String path) {
        this.path = path;
        return this;
    }

    public String getGroup() {
        return group;
    }

    public RouteMeta setGroup(String group) {
        this.group = group;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public RouteMeta setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public int getExtra() {
        return extra;
    }

    public RouteMeta setExtra(int extra) {
        this.extra = extra;
        return this;
    }

    /**
     * Keys are extra names and values TypeKind ordinals; null for entries built with the no-arg
     * constructor.
     */
    public Map<String, Integer> getParamsType() {
        return paramsType;
    }

    public RouteMeta setParamsType(Map<String, Integer> paramsType) {
        this.paramsType = paramsType;
        return this;
    }

    @Override
    public String toString() {
        return "RouteMeta{type=" + type + ", className=" + className + ", path='" + path + "', group='" + group
                + "', priority=" + priority + ", extra=" + extra + ", paramsType=" + paramsType + '}';
    }
}
