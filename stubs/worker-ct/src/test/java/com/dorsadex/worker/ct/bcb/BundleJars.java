package com.dorsadex.worker.ct.bcb;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

/**
 * Real bot config bundle jars for the tests: one compiled class, bundle.Greeter, whose
 * greet(name) answers with the given prefix.
 */
public final class BundleJars {

    private BundleJars() {
    }

    public static Path greeterJar(Path dir, String prefix) throws IOException {
        Path src = dir.resolve("src-" + prefix.hashCode()).resolve("bundle");
        Files.createDirectories(src);
        Path source = src.resolve("Greeter.java");
        Files.writeString(source, "package bundle; public class Greeter { public static String greet(String name) { return \""
                + prefix + "\" + name; } }");
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        if (compiler.run(null, null, null, "--release", "21", source.toString()) != 0) {
            throw new IllegalStateException("Greeter does not compile");
        }
        Path jar = dir.resolve("greeter-" + Math.abs(prefix.hashCode()) + ".jar");
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar))) {
            out.putNextEntry(new JarEntry("bundle/Greeter.class"));
            Files.copy(src.resolve("Greeter.class"), out);
            out.closeEntry();
        }
        return jar;
    }
}
