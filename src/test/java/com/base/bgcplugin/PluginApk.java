/*
 * Builds a plugin APK as bytes at test time from the demo test data. javac compiles the demo
 * sources into a temp directory, aapt packages the manifest into res.apk, and a new zip copies
 * res.apk's entries and then adds each class file under its package path; the bytes of that zip
 * are returned. It needs a JDK for the system compiler, aapt on the PATH and the framework
 * resources at the fixed path below.
 */
package com.base.bgcplugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

/**
 * Test helper: builds the tiny plugin APK of the test data (src/test/resources/bgcplugin/demo) at test time. aapt
 * packages its manifest, javac compiles its classes against the test class path, and the class files go into the
 * APK next to the manifest (the JVM stand-in for classes.dex, see {@link ShadowPluginClassLoader}).
 */
public final class PluginApk {

    private PluginApk() {
    }

    public static byte[] build() throws Exception {
        // The demo directory is found through its manifest on the class path, so it must sit in a
        // directory, not a jar, for toURI and File to work.
        File data = new File(PluginApk.class.getResource("/bgcplugin/demo/AndroidManifest.xml").toURI()).getParentFile();
        Path work = Files.createTempDirectory("plugin-apk");
        File classes = work.resolve("classes").toFile();
        classes.mkdirs();
        List<String> args = new ArrayList<>();
        args.add("-nowarn");
        // No annotation processing, and the test class path lets the demo sources compile against
        // this project's classes.
        args.add("-proc:none");
        args.add("-cp");
        args.add(System.getProperty("java.class.path"));
        args.add("-d");
        args.add(classes.getAbsolutePath());
        try (Stream<Path> files = Files.walk(data.toPath().resolve("src"))) {
            args.addAll(files.filter(p -> p.toString().endsWith(".java")).map(Path::toString).collect(Collectors.toList()));
        }
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        // A non-zero exit stops the build; with null streams javac writes its messages to the
        // standard streams.
        if (javac.run(null, null, null, args.toArray(new String[0])) != 0) {
            throw new IllegalStateException("javac failed for the plugin test data");
        }
        File resApk = work.resolve("res.apk").toFile();
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M",
                new File(data, "AndroidManifest.xml").getAbsolutePath(), "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", resApk.getAbsolutePath())
                .redirectErrorStream(true).start();
        // Output is read to its end before waitFor, since with stderr merged a full pipe could
        // otherwise stall aapt; the same text goes into the failure message.
        String log = new String(aapt.getInputStream().readAllBytes());
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + log);
        }
        File apk = work.resolve("plugin.apk").toFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk)); ZipFile in = new ZipFile(resApk)) {
            Enumeration<? extends ZipEntry> entries = in.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // A fresh entry carries only the name, so ZipOutputStream works out the method and
                // sizes itself instead of reusing res.apk's compressed size.
                out.putNextEntry(new ZipEntry(entry.getName()));
                try (InputStream stream = in.getInputStream(entry)) {
                    stream.transferTo(out);
                }
                out.closeEntry();
            }
            try (Stream<Path> files = Files.walk(classes.toPath())) {
                for (Path file : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    // Paths relative to the classes directory give the package path, and
                    // backslashes become slashes because zip entry names use '/'.
                    out.putNextEntry(new ZipEntry(classes.toPath().relativize(file).toString().replace('\\', '/')));
                    try (InputStream stream = new FileInputStream(file.toFile())) {
                        stream.transferTo(out);
                    }
                    out.closeEntry();
                }
            }
        }
        return Files.readAllBytes(apk.toPath());
    }

    public static void write(byte[] apk, File file) throws Exception {
        // Creates the parent directories, then writes the bytes over any existing file.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(apk);
        }
    }
}
