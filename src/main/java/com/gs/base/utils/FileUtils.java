/*
 * Static file-system helpers: free space on a volume, the size of a tree down to a depth limit,
 * hashing a file, checking for an empty directory, deleting a tree, and zip or unzip. They keep no
 * shared state. Tree walks are breadth-first over a list of per-level lists, or one growing list,
 * in place of recursion. Bad arguments throw IllegalArgumentException, and I/O failures propagate
 * as IOException.
 */
package com.gs.base.utils;

import android.os.Build;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class FileUtils {

    /**
     * The available space of the path file system (Byte).
     */
    public static long availableSpace(String path) throws IllegalArgumentException {
        StatFs statFs = new StatFs(path);
        // Below API 18 the block count is cast to long before it is multiplied, so 3,000,000
        // blocks × 4096 bytes (about 12.3 GB) does not overflow int.
        if (Build.VERSION.SDK_INT >= 18)
            return statFs.getAvailableBytes();
        else
            return (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
    }

    /**
     * calculate the size of all directory in depth.
     *
     * @param depth should not be smaller than 1, or IllegalArgumentException is thrown.
     * @return the size of "dir" in the range of depth directory level.
     */
    @SuppressWarnings({"WeakerAccess", "SameParameterValue"})
    public static long dirSizeInDepth(File dir, int depth) throws IllegalArgumentException {
        // Depth 1 counts only files directly inside dir, and depth 2 adds files one directory
        // deeper. A plain file returns its own length at any depth.
        if (depth < 1)
            throw new IllegalArgumentException("depth shouldn't be smaller than 1");
        if (!dir.exists())
            throw new IllegalArgumentException("directory doesn't exist");
        if (!dir.isDirectory())
            return dir.length();

        File[] firstDirEntry = dir.listFiles();
        if (firstDirEntry == null || firstDirEntry.length == 0)
            return 0;

        long totalSize = 0L;

        // Index n holds the entries n levels below dir. Level 0 is a fixed-size Arrays.asList
        // view, which works because addAll only ever targets levels 1 and deeper.
        List<List<File>> dirLevelEntry = new ArrayList<>();
        dirLevelEntry.add(Arrays.asList(firstDirEntry));

        for (int currentDepth = 0; currentDepth < depth; currentDepth++) {
            if (dirLevelEntry.get(currentDepth).isEmpty())
                return totalSize;
            // The list for the next level is added before the current level is scanned, so at most
            // depth lists exist. Directories on the last allowed level are not expanded because
            // currentDepth + 1 < depth fails.
            if (dirLevelEntry.size() < depth)
                dirLevelEntry.add(new ArrayList<File>());
            for (File entry : dirLevelEntry.get(currentDepth)) {
                // Directories add no size of their own; only file lengths are summed.
                if (entry.isFile())
                    totalSize += entry.length();
                else if (entry.isDirectory() && currentDepth + 1 < depth) {
                    File[] subEntries = entry.listFiles();
                    if (subEntries != null && subEntries.length > 0) {
                        dirLevelEntry.get(currentDepth + 1).addAll(Arrays.asList(subEntries));
                    }
                }
            }
        }
        return totalSize;
    }

    /**
     * Generate hash/digest of file with proper algorithm.
     *
     * @param digest Digest algorithm, e.g. MD5, SHA1, SHA256, ...
     * @param file   The inspected file.
     * @return Hash of the file.
     */
    public static byte[] hash(MessageDigest digest, File file) throws IOException {
        InputStream is = new FileInputStream(file);
        try {
            byte[] buffer = new byte[2048];
            int packageSize;
            // read returns -1 at end of stream. digest() also resets the MessageDigest, so the
            // same instance can be reused for another file.
            while ((packageSize = is.read(buffer)) >= 0)
                digest.update(buffer, 0, packageSize);
            return digest.digest();
        } finally {
            is.close();
        }
    }

    /**
     * Whether the given directory is empty.
     *
     * @return If {@code directoryPath} is an empty directory or does not exist, return true;
     * if it is not a directory or has entries, return false.
     **/
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static boolean isDirEmpty(String directoryPath) {
        File directory = new File(directoryPath);
        if (!directory.exists())
            return true;
        else if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            // A null from listFiles, which happens on an I/O error, is reported as empty.
            return files == null || files.length == 0;
        } else
            return false;
    }

    /**
     * Delete all files and directories in the target, and the target itself.
     */
    public static void traverseDelete(File target) throws IllegalArgumentException {
        if (!target.exists())
            throw new IllegalArgumentException("file doesn't exist");
        if (target.isFile())
            target.delete();
        else {
            // Directories are collected breadth-first while the list grows. The index loop ends
            // once i passes the last element, and Integer.MAX_VALUE only caps the index. Files are
            // deleted as they are found. The return values of delete are not checked.
            List<File> directories = new ArrayList<>();
            directories.add(target);
            for (int i = 0; i < Integer.MAX_VALUE && directories.size() - 1 >= i; i++) {
                File inspect = directories.get(i);
                File[] files = inspect.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        if (file.isFile())
                            file.delete();
                        else
                            directories.add(file);
                    }
                }
            }
            // Deleting in reverse discovery order removes children before their parents. For
            // example, [target, a, a/b] deletes a/b, then a, then target.
            for (int j = directories.size() - 1; j >= 0; j--)
                directories.get(j).delete();
        }
    }

    /**
     * @param srcZip  source zip file.
     * @param destDir the unzip destination directory.
     */
    public static void unzip(File srcZip, File destDir) throws IllegalArgumentException, IOException, URISyntaxException {
        if (!srcZip.exists())
            throw new IllegalArgumentException("srcZip doesn't exist");
        if (!destDir.exists())
            throw new IllegalArgumentException("destDir doesn't exist");
        if (!destDir.isDirectory())
            throw new IllegalArgumentException("destDir should be a directory");

        ZipFile zipFile = new ZipFile(srcZip);
        try {
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        ZipEntry entry;
        // Canonical paths resolve ".." and symbolic links. Each target must equal destPath or
        // start with destPath plus a separator, so a name like "../x" throws IOException, and
        // "/out" does not accept "/outside". Entries extracted before the failing one stay on
        // disk.
        String destPath = destDir.getCanonicalPath();

        while (entries.hasMoreElements()) {
            entry = entries.nextElement();
            File targetFile = new File(destDir, entry.getName());
            String targetPath = targetFile.getCanonicalPath();
            if (!targetPath.equals(destPath)
                    && !targetPath.startsWith(destPath.endsWith(File.separator) ? destPath : destPath + File.separator))
                throw new IOException("zip entry is outside of destDir: " + entry.getName());
            if (entry.isDirectory())
                targetFile.mkdirs();
            else {
                // Parent directories are created because an archive can list a file without a
                // separate entry for its directory.
                File parent = new File(targetFile.getParent());
                parent.mkdirs();
                // An existing file at the target path is overwritten.
                FileOutputStream fos = new FileOutputStream(targetFile);
                InputStream is = zipFile.getInputStream(entry);
                try {
                    byte[] buffer = new byte[2048];
                    int cacheSize;
                    while ((cacheSize = is.read(buffer)) >= 0) {
                        fos.write(buffer, 0, cacheSize);
                    }
                } finally {
                    is.close();
                    fos.close();
                }
            }
        }
        } finally {
            zipFile.close();
        }
    }

    /**
     * zip file or directory to dest zip file.
     *
     * @param keepRoot true to keep the file hierarchy after zip.
     */
    public static void zip(File src, File destZip, boolean keepRoot) throws IllegalArgumentException, IOException {
        if (!src.exists())
            throw new IllegalArgumentException("src file doesn't exist");
        if (destZip.isDirectory())
            throw new IllegalArgumentException("destZip should be a file");

        // Level 0 is src itself when keepRoot is true, or otherwise the children of a src
        // directory. For example, src /a/dir holding f gives entries "dir/" and "dir/f" with
        // keepRoot, but only "f" without it.
        List<List<File>> fileLevel = new ArrayList<>();
        if (!keepRoot) {
            if (src.isDirectory()) {
                File[] files = src.listFiles();
                fileLevel.add(files != null ? new ArrayList<>(Arrays.asList(files)) : new ArrayList<File>());
            } else
                fileLevel.add(Collections.singletonList(src));
        } else
            fileLevel.add(Collections.singletonList(src));

        // Entry names are paths relative to src, or to its parent when keepRoot is true. File.toURI
        // gives existing directories a trailing slash, so their entries end with "/", which marks a
        // zip directory entry.
        File rootDir = keepRoot ? src.getAbsoluteFile().getParentFile() : null;
        final URI root = (rootDir != null ? rootDir : src).toURI();
        FileOutputStream os = new FileOutputStream(destZip);
        ZipOutputStream zos = new ZipOutputStream(os);
        try {
            // DEFLATED with level 0 writes deflate-format entries without compressing the data.
            zos.setMethod(ZipOutputStream.DEFLATED);
            zos.setLevel(0);
            for (int level = 0; level < Integer.MAX_VALUE; level++) {
                // An empty level means the tree has been fully visited. The return still runs the
                // finally block, which finishes the archive.
                if (fileLevel.get(level).isEmpty())
                    return;
                // The next level's list is appended before the current level is scanned, so level
                // + 1 always exists for addAll.
                fileLevel.add(new ArrayList<File>());

                for (File file : fileLevel.get(level)) {
                    String relativeEntryName = root.relativize(file.toURI()).getPath();
                    // An empty relative name occurs only when the file is the root itself, for
                    // example a single-file src without keepRoot. A file then takes its own name,
                    // and a directory gets no entry.
                    if (relativeEntryName == null || relativeEntryName.isEmpty()) {
                        if (file.isFile())
                            zos.putNextEntry(new ZipEntry(file.getName()));
                    } else
                        zos.putNextEntry(new ZipEntry(relativeEntryName));
                    if (file.isDirectory()) {
                        File[] subFiles = file.listFiles();
                        if (subFiles != null && subFiles.length > 0)
                            fileLevel.get(level + 1).addAll(Arrays.asList(subFiles));
                    } else {
                        InputStream is = new FileInputStream(file);
                        try {
                            byte[] buffer = new byte[2048];
                            int bufferLength;
                            while ((bufferLength = is.read(buffer)) >= 0)
                                zos.write(buffer, 0, bufferLength);
                        } finally {
                            is.close();
                        }
                    }
                    zos.closeEntry();
                }
                zos.closeEntry();
            }
        } finally {
            // Closing the ZipOutputStream writes the central directory. Without this step the
            // archive would be unreadable.
            zos.close();
            os.close();
        }
    }
}
