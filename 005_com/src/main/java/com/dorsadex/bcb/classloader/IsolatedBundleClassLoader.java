/*
 * Changes the usual parent-first delegation for a single bundle jar. loadClass asks isSharedClass
 * whether a name must come from the parent. Every other name is tried in the bundle through
 * findClass and only then in the parent. getResource uses the same bundle-first order, except that
 * resources ApiPackageUtil accepts take the standard parent-first route.
 */
package com.dorsadex.bcb.classloader;

import com.dorsadex.bot.execution.api.provided.util.ApiPackageUtil;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

/**
 * Class loader of a bundle run in isolation. Classes of the JDK, of the bot API packages
 * ({@link ApiPackageUtil}) and of the bundle's extra whitelisted packages come from the application
 * first, so scripts and the worker share them; every other class and resource is looked up in the
 * bundle first (its jar and the jars its manifest Class-Path names), then in the application.
 */
class IsolatedBundleClassLoader extends URLClassLoader {

    static {
        // Registering as parallel capable makes getClassLoadingLock hand out one lock per class
        // name, so different classes can load at the same time. It has to run in this class's
        // static initializer to apply to this loader.
        registerAsParallelCapable();
    }

    private final List<String> additionalWhitelistPackages;

    IsolatedBundleClassLoader(URL bundleJar, ClassLoader parent, List<String> additionalWhitelistPackages) {
        super(new URL[] {bundleJar}, parent);
        this.additionalWhitelistPackages = additionalWhitelistPackages;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // The per-name lock stops two threads from defining the same class in this loader, which
        // would end in a LinkageError.
        synchronized (getClassLoadingLock(name)) {
            // A class this loader has already loaded is returned again, so each name is defined at
            // most once here.
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                if (isSharedClass(name)) {
                    // Shared names never look in the bundle. A copy of an API class packed in the
                    // jar is ignored, so scripts and the worker see the same Class objects.
                    loaded = getParent().loadClass(name);
                } else {
                    try {
                        loaded = findClass(name);
                    } catch (ClassNotFoundException e) {
                        // The bundle lacks the class, so the parent is tried next. If the parent
                        // fails too, its ClassNotFoundException reaches the caller.
                        loaded = getParent().loadClass(name);
                    }
                }
            }
            // Resolution is done here because this override replaces ClassLoader.loadClass, which
            // would otherwise handle the resolve flag.
            if (resolve) {
                resolveClass(loaded);
            }
            return loaded;
        }
    }

    @Override
    public URL getResource(String name) {
        // super.getResource searches the parent first, so API resources resolve to the
        // application's copies.
        if (ApiPackageUtil.isPassedResourceInApiList(name)) {
            return super.getResource(name);
        }
        // findResource searches only this loader's URLs, which is what puts the bundle ahead of
        // the parent.
        URL resource = findResource(name);
        return resource != null ? resource : getParent().getResource(name);
    }

    private boolean isSharedClass(String name) {
        if (ApiPackageUtil.isPassedClassFromJdk(name) || ApiPackageUtil.isPassedClassInApiList(name)) {
            return true;
        }
        // Matching is a plain prefix test, so an entry "org.foo" also covers "org.foobar.Bar"
        // because no dot is required after it.
        for (String packageName : additionalWhitelistPackages) {
            if (name.startsWith(packageName)) {
                return true;
            }
        }
        return false;
    }
}
