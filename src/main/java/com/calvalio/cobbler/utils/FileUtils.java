/*
 * Creates a file inside a directory and makes the whole directory chain first when it is missing;
 * createFile returns true when both end up existing, and any thrown exception is swallowed.
 */
package com.calvalio.cobbler.utils;

import java.io.File;

public class FileUtils {

    public static boolean createFile(String dirPath, String fileName) {
        File file = new File(dirPath);
        File newFile = new File(dirPath, fileName);
        boolean ok = false;
        try {
            if (!file.exists()) {
                ok = file.mkdirs();
            } else {
                ok = true;
            }
            if (!newFile.exists()) {
                // The file is created only when the directory step succeeded.
                if (ok) {
                    ok = newFile.createNewFile();
                }
            } else {
                ok = true;
            }
        } catch (Exception e) {

        }
        return ok;
    }
}
