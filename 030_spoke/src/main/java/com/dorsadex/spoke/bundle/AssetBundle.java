package com.dorsadex.spoke.bundle;

import com.dorsadex.spoke.mock.Modification;
import com.dorsadex.spoke.zip.ZipBundle;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.apiguardian.api.API;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Describes a zipped package with assets, e.g. Task Bot Studio project.
 * AssetBundle may modify (mock) original project assets.
 *
 * @since 1.0.0
 */
@API(status = API.Status.STABLE, since = "1.0.0")
public class AssetBundle {

    private static final Logger logger = LoggerFactory.getLogger(AssetBundle.class);

    private final File bundleFile;
    /**
     * Modifications are applied in the order they were registered, all to the same ZipBundle.
     */
    private final List<AssetBundleModifications> assetBundleModifications = new ArrayList<>();

    /**
     * Existence is checked here so a wrong path fails when the bundle is created, not later when
     * the archive is built.
     */
    AssetBundle(File bundleFile) {
        if (!bundleFile.exists()) {
            throw new IllegalStateException(String.format("Bundle file does not exist: '%s'", bundleFile.getAbsolutePath()));
        }

        this.bundleFile = bundleFile;
    }

    /**
     * Create bundle from file.
     *
     * @param pathToZip path to the zip bundle
     *
     * @since 1.0.0
     */
    @API(status = API.Status.STABLE, since = "1.0.0")
    public static AssetBundle fromFile(String pathToZip) {
        return new AssetBundle(new File(pathToZip));
    }
    
    /**
     * Create bundle from resource.
     *
     * @param ownerClass class calling this method.
     * @param resourceName path to the zip.
     *
     * @since 2.0.4
     */
    @API(status = API.Status.STABLE, since = "2.0.4")
    public static AssetBundle fromResource(Class<?> ownerClass, String resourceName) {
        // The name is resolved relative to ownerClass's package unless it starts with '/'. The URL
        // is converted to a file path, so the resource must be a plain file on disk.
        try {
            return new AssetBundle(new File(ownerClass.getResource(resourceName).toURI()));
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Add modifications to the bundle
     *
     * @param bundleModification which way to modify bundle
     *
     * @since 2.0.4
     */
    @API(status = API.Status.STABLE, since = "2.0.4")
    public AssetBundle with(AssetBundleModifications bundleModification) {
        // Each call appends; nothing is merged or deduplicated. A later modification works on the
        // bundle as already changed by earlier ones.
        assetBundleModifications.add(bundleModification);
        return this;
    }
    

    /**
     * Mock business process(es) inside the current bundle.
     *
     * @param namePredicate     predicate that checks business process name
     * @param modification      contains business process modification
     * @param otherModification further modification(s)
     *
     * @since 2.0.4
     */
    @API(status = API.Status.STABLE, since = "2.0.4")
    public AssetBundle withBusinessProcess(Predicate<String> namePredicate,
                                           Modification.Builder modification,
                                           Modification.Builder... otherModification) {
        return with(new BusinessProcessModifications(namePredicate, modification, otherModification));
    }

    /**
     * Mock business process(es) inside the current bundle.
     *
     * @param zipName           zip bundle name of business process to mock
     * @param modification      contains business process modification
     * @param otherModification further modification(s)
     *
     * @since 2.0.4
     */
    @API(status = API.Status.STABLE, since = "2.0.4")
    public AssetBundle withBusinessProcess(String zipName,
                                           Modification.Builder modification,
                                           Modification.Builder... otherModification) {
        // This is a suffix match on the business process name, e.g. "invoice.zip" matches
        // "processes/invoice.zip".
        return withBusinessProcess(name -> name.endsWith(zipName), modification, otherModification);
    }

    /**
     * Mock as many business processes that fit into modification inside the current bundle.
     *
     * @param modification      contains business process modification
     *
     * @since 1.0.0
     */
    @API(status = API.Status.STABLE, since = "1.0.0")
    public AssetBundle with(Modification.Builder modification) {
        // This predicate accepts every name, so the modification is applied to every business
        // process in the bundle.
        return withBusinessProcess(name -> true, modification);
    }

    /**
     * Create zip archive with business process(es) that includes mock information.
     * If no modifications were indicated, return original bundle file.
     *
     * @return zip archive with mocked business process(es)
     *
     * @since 1.0.0
     */
    @API(status = API.Status.INTERNAL, since = "1.0.0")
    public File getBundleZip() {
        // With nothing registered, the original file itself is returned and no new archive is
        // built.
        return assetBundleModifications.isEmpty() ? bundleFile : bundleWithMocks();
    }

    private File bundleWithMocks() {
        logger.info("Will apply modifications to {}", bundleFile);

        // Each call starts a new ZipBundle from bundleFile and applies every registered
        // modification again.
        ZipBundle bundle = new ZipBundle(bundleFile);
        assetBundleModifications.forEach(modifications -> modifications.applyTo(bundle));
        return bundle.compressAndGetArchive();
    }

}
