package app.net;

/**
 * Names of the files a plugin takes in the plugin work directory: one folder per package and version, the APK in
 * it named after the package.
 */
public class NameUtil {

    public static String dirName(String packageName, String version) {
        // For example, "a.b" and "5" give "a.b_5".
        return packageName + "_" + version;
    }

    public static String fileName(String packageName) {
        // For example, "a.b" gives "a.b.apk".
        return packageName + ".apk";
    }
}
