package com.calvalio.cobbler.patch;

/**
 * A class that a patch replaces, and the patch class that takes over its methods.
 */
public class PatchedClassInfo {
    /**
     * Both names are stored as given, with no checks.
     */
    public String patchedClassName;
    public String patchClassName;

    public PatchedClassInfo(String patchedClassName, String patchClassName) {
        this.patchedClassName = patchedClassName;
        this.patchClassName = patchClassName;
    }
}
