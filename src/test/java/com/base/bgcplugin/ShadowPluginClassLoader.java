package com.base.bgcplugin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dalvik.system.BaseDexClassLoader;

/**
 * Test shadow: the JVM cannot read dex, so a plugin's DexClassLoader finds its classes in the class files that
 * {@link PluginApk} puts into the APK, through a URLClassLoader over the same dex path (the parent stays the
 * host's).
 */
@Implements(BaseDexClassLoader.class)
public class ShadowPluginClassLoader {

    /**
     * The real dex loader, whose pathList gives the APK paths.
     */
    @RealObject
    private BaseDexClassLoader realObject;

    private URLClassLoader jvmLoader;

    @Implementation
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        // Class lookups that reach findClass go to a JVM loader built over the same APK files.
        return loader().loadClass(name);
    }

    /**
     * Built lazily on the first lookup and only once. Synchronized so concurrent lookups share one
     * loader.
     */
    private synchronized URLClassLoader loader() {
        if (jvmLoader == null) {
            // the dex path list names each entry as zip file "<path>"
            Object pathList = ReflectionHelpers.getField(realObject, "pathList");
            // Each match is one path. With no match the loader has no URLs, and only the parent
            // can answer.
            Matcher matcher = Pattern.compile("zip file \"([^\"]+)\"").matcher(String.valueOf(pathList));
            List<URL> urls = new ArrayList<>();
            while (matcher.find()) {
                try {
                    urls.add(new File(matcher.group(1)).toURI().toURL());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            // The parent is the dex loader's own parent, so host classes resolve as they do on a
            // device.
            jvmLoader = new URLClassLoader(urls.toArray(new URL[0]), realObject.getParent());
        }
        return jvmLoader;
    }
}
