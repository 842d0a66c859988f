/*
 * Checked exception with a fixed message for empty patch class info.
 */
package com.calvalio.cobbler.data;

public class PatchClassInfoEmptyException extends Exception {

    public PatchClassInfoEmptyException() {
        super("patch classInfo is empty");
    }
}
