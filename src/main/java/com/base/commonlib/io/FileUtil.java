/*
 * File helpers on java.io.File. checkDir prepares the destination's parent directory for copyFile,
 * and forceDelete and cleanDirectory call each other to remove a tree depth first. Failures are
 * reported as IOException, except in checkDir, which returns false.
 */
package com.base.commonlib.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers with the commons-io meanings: copy, force delete, clean a directory.
 */
public class FileUtil {

    /** Makes sure that dir is a directory, creating it when missing. */
    public static boolean checkDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (dir.isDirectory()) {
            return true;
        }
        // A plain file sitting where the directory should be is deleted first; if that delete
        // fails, mkdirs could not succeed either.
        if (dir.exists() && !dir.delete()) {
            return false;
        }
        // isDirectory covers mkdirs returning false because the directory was created by someone
        // else in between.
        return dir.mkdirs() || dir.isDirectory();
    }

    /** Copies src over dest, creating dest's directory. */
    public static void copyFile(File src, File dest) throws IOException {
        if (src == null || !src.isFile()) {
            throw new FileNotFoundException("source '" + src + "' does not exist");
        }
        // Canonical paths catch the same file reached through two different paths; opening dest
        // with FileOutputStream would truncate src before it was read.
        if (src.getCanonicalPath().equals(dest.getCanonicalPath())) {
            throw new IOException("source '" + src + "' and destination '" + dest + "' are the same");
        }
        File parent = dest.getParentFile();
        if (parent != null && !checkDir(parent)) {
            throw new IOException("directory '" + parent + "' could not be created");
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
        } finally {
            IOUtil.close(in);
            IOUtil.close(out);
        }
        // Comparing lengths after both streams are closed is the only completeness check; the
        // contents themselves are not compared.
        if (src.length() != dest.length()) {
            throw new IOException("failed to copy full contents from '" + src + "' to '" + dest + "'");
        }
    }

    /** Deletes a file, or a directory with everything in it. A missing file is no error. */
    public static void forceDelete(File file) throws IOException {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            // File.delete fails on a directory that is not empty, so its contents go first.
            cleanDirectory(file);
        }
        if (!file.delete()) {
            throw new IOException("unable to delete " + file);
        }
    }

    /** Deletes everything inside a directory, keeping the directory. */
    public static void cleanDirectory(File dir) throws IOException {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException("failed to list contents of " + dir);
        }
        IOException failure = null;
        for (File file : files) {
            try {
                forceDelete(file);
            } catch (IOException e) {
                // Deletion continues past a failure so that as much as possible is removed; only
                // the last failure is rethrown.
                failure = e;
            }
        }
        if (failure != null) {
            throw failure;
        }
    }
}
