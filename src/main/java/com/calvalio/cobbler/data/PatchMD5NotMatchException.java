/*
 * Checked exception with a fixed message for a patch MD5 mismatch.
 */
package com.calvalio.cobbler.data;

public class PatchMD5NotMatchException extends Exception {
    public PatchMD5NotMatchException() {
        super("patch md5 not match");
    }
}
