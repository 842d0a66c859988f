/*
 * Splits file names at their last dot into a main name and an extension, for File objects and for
 * plain strings. The File overloads return null for a null file and treat directories specially,
 * then work on getName(), which drops parent folders. mainName(String) goes through a File for the
 * same reason, while extName(String) works on the raw string. getPrefix and getSuffix only forward
 * to mainName and extName. Every public method first calls PatchProxy and returns its result when
 * isSupported is set.
 */
package com.base.commonlib.io;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.utils.StringUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;

public class FileNameUtil {

    /**
     * 类文件的扩展名
     */
    public static final String EXT_CLASS = "class";
    /**
     * JAVA源码的扩展名
     */
    public static final String EXT_JAVA = "java";
    /**
     * 点
     */
    public static final String DOT = ".";
    /**
     * Jar文件扩展名
     */
    public static final String EXT_JAR = "jar";
    /**
     * Dex文件扩展名
     */
    public static final String EXT_DEX = "dex";
    /**
     * So文件扩展名
     */
    public static final String EXT_SO = "so";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取扩展名
     *
     * @param file 文件
     * @return 扩展名
     */
    public static String extName(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 1634,
                new Class[]{File.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (null == file) {
            return null;
        }
        // isDirectory queries the file system, so a path naming an existing directory returns null
        // even if its name has a dot, such as a folder named "lib.v2".
        if (file.isDirectory()) {
            return null;
        }
        return extName(file.getName());
    }

    /**
     * 文件前缀
     *
     * @param file 文件对象
     * @return 主名
     */
    public static String getPrefix(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 1630,
                new Class[]{File.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return mainName(file);
    }

    /**
     * 文件后缀
     *
     * @param file 文件对象
     * @return 扩展名
     */
    public static String getSuffix(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 1628,
                new Class[]{File.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns null for a null File or a directory, the same as extName(File).
        return extName(file);
    }


    /**
     * 获得主文件名
     * <p>
     * 主文件名是文件去掉扩展名后的文件名，例如file.tar.gz主文件名为file.tar
     *
     * @param file 文件对象
     * @return 不包括扩展名的文件名
     */
    public static String mainName(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 1632,
                new Class[]{File.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (null == file) {
            return null;
        }
        String fileName = file.getName();
        // A directory keeps its whole name, dots included, because isDirectory checks the disk and
        // not the string.
        if (file.isDirectory()) {
            return fileName;
        }
        // Cuts before the last dot: "file.tar.gz" gives "file.tar", and ".bashrc" gives an empty
        // string.
        if (fileName.contains(DOT)) {
            return fileName.substring(0, fileName.lastIndexOf(DOT));
        } else {
            return fileName;
        }
    }

    /**
     * name前缀
     *
     * @param name 文件名
     * @return 主名
     */
    public static String getPrefix(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 1631,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return mainName(name);
    }

    /**
     * name后缀
     *
     * @param name 文件名
     * @return 扩展名
     */
    public static String getSuffix(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 1629,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return extName(name);
    }


    /**
     * 获取扩展名
     *
     * @param fileName 文件名
     * @return 扩展名
     */
    public static String extName(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 1635,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (null == fileName) {
            return null;
        }
        // Because the search is for the last dot, "file.tar.gz" gives "gz". "archive." gives an
        // empty string, and a name with no dot also gives "" rather than null.
        int dotIndex = fileName.lastIndexOf(DOT);
        if (dotIndex == -1) {
            return "";
        }
        // Path separators are not handled here, so "a.b/readme" yields "b/readme".
        return fileName.substring(dotIndex + 1);
    }

    /**
     * 获得主文件名
     * <p>
     * 主文件名是文件去掉扩展名后的文件名，例如file.tar.gz主文件名为file.tar
     *
     * @param fileName 文件名
     * @return 不包括扩展名的文件名
     */
    public static String mainName(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 1633,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // StringUtil.isEmpty decides what counts as empty, and such input is returned exactly as
        // given.
        if (StringUtil.isEmpty(fileName)) {
            return fileName;
        }
        // Wrapping the name in a File strips parent folders through getName(), so "docs/a.txt"
        // gives "a". It also checks the disk, so a path to an existing directory keeps its full
        // last segment.
        return mainName(new File(fileName));
    }
}
