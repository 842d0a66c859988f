package com.base.bgcplugin.exception;

import java.io.File;

/**
 * A directory the framework works in could not be created.
 */
public class FileDirCreateException extends InitializationException {

    public FileDirCreateException(File dir) {
        // A null dir gives the message "can't create dir: null".
        super("can't create dir: " + (dir == null ? null : dir.getAbsolutePath()));
    }
}
