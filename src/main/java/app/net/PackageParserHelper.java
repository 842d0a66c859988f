/*
 * Parses the APK, then collects its signing certificates. A parse that throws or returns null
 * fails with PackageParseException. A certificate failure is only logged, so the returned package
 * can lack certificates.
 */
package app.net;

import android.content.Context;
import android.content.pm.PackageParser;

import com.base.bgcplugin.exception.PackageParseException;

import java.io.File;

/**
 * Parses a plugin APK with the framework's {@link PackageParser} and reads its signing certificates.
 */
public class PackageParserHelper {

    public static PackageParser.Package parse(Context context, File apk, int flags) throws PackageParseException {
        PackageParser.Package pkg;
        try {
            pkg = new PackageParser().parsePackage(apk, flags);
        } catch (Throwable t) {
            throw new PackageParseException("parse failed: " + apk, t);
        }
        if (pkg == null) {
            throw new PackageParseException("parse failed: " + apk);
        }
        try {
            PackageParser.collectCertificates(pkg, false);
        } catch (Throwable t) {
            PluginLog.warn("BgcPlugin", "no certificates read from %s: %s", apk, t);
        }
        return pkg;
    }
}
