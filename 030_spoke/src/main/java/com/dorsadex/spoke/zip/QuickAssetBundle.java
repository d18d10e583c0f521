/*
 * Assembles an asset bundle zip from business process zips, BCB jars, extra files and a
 * meta-info.json. Files are collected by fluent calls and written to disk only when build runs.
 * The with methods record source files and compose meta-info changes. build copies everything into
 * a fresh temporary content tree, writes the meta info, zips the tree and hands the zip to
 * AssetBundle.fromFile. A QuickBusinessProcess is built into its own zip as soon as it is added,
 * and QuickMetaInfo supplies the defaults that the composed modifier transforms.
 */
package com.dorsadex.spoke.zip;

import com.dorsadex.spoke.bundle.AssetBundle;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.apiguardian.api.API;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@API(status = API.Status.EXPERIMENTAL, since = "2.0.17")
public class QuickAssetBundle {
    private static final Logger logger = LoggerFactory.getLogger(QuickAssetBundle.class);

    /**
     * Business process files in insertion order; each is copied into business-process under its
     * own file name, so two with the same name leave only the later one.
     */
    private final List<File> businessProcesses = new ArrayList<>();
    private final List<BCB> BCBs = new ArrayList<>();
    /**
     * Target path relative to the content root, mapped to its source file; a repeated key replaces
     * the earlier file.
     */
    private final Map<String, File> files = new HashMap<>();
    /**
     * Chain of meta-info changes, applied in the order they were added to a freshly made default
     * on every build, getCode and getVersion call.
     */
    private Function<QuickMetaInfo, QuickMetaInfo> metaInfoModifier = Function.identity();

    public static QuickAssetBundle of(QuickBusinessProcess... quickBusinessProcess) {
        var assetBundle = new QuickAssetBundle();

        // Each process is built to a zip right away, so later changes to a QuickBusinessProcess do
        // not reach this bundle.
        for (QuickBusinessProcess bp : quickBusinessProcess) {
            assetBundle.withBusinessProcess(bp);
        }

        return assetBundle;
    }

    public QuickAssetBundle withMultiConfigurationEnabled(Class<?> ownerClass, String configurationJsonResourceName) {
        // Sets the flag and adds the configuration resource at the content root under its own file
        // name.
        return withMetaInfo(mi -> mi.with(QuickMetaInfo.AssetBundleKey.MULTI_CONFIGURATION, "true"))
                .withFile(ownerClass, configurationJsonResourceName);
    }

    public QuickAssetBundle forAiAgent(String ucCode, String ucVersion, String dataModelVersion) {
        return withMetaInfo(quickMetaInfo -> quickMetaInfo
                .with(QuickMetaInfo.AssetBundleKey.USE_CASE_CODE, ucCode)
                .with(QuickMetaInfo.AssetBundleKey.USE_CASE_VERSION, ucVersion)
                .with(QuickMetaInfo.AssetBundleKey.DATA_MODEL_VERSION, dataModelVersion)
        );
    }

    public QuickAssetBundle withMetaInfo(UnaryOperator<QuickMetaInfo> metaInfo) {
        // andThen runs this operator after all earlier ones, so it sees and may overwrite their
        // values; an operator from QuickMetaInfo.fromFile discards everything set before it.
        this.metaInfoModifier = this.metaInfoModifier.andThen(metaInfo);
        return this;
    }

    public QuickAssetBundle withBusinessProcess(Class<?> ownerClass, String resourceName) {
        this.businessProcesses.add(ZipUtils.getResource(ownerClass, resourceName));
        return this;
    }

    public QuickAssetBundle withBusinessProcess(File bpFile) {
        this.businessProcesses.add(bpFile);
        return this;
    }

    public QuickAssetBundle withBusinessProcess(QuickBusinessProcess quickBusinessProcess) {
        return withBusinessProcess(quickBusinessProcess.build());
    }

    public QuickAssetBundle withBCB(Class<?> ownerClass, String resourceName) {
        this.BCBs.add(BCB.from(ZipUtils.getResource(ownerClass, resourceName)));
        return this;
    }

    public QuickAssetBundle withFile(Class<?> ownerClass, String resourceName) {
        var resource = ZipUtils.getResource(ownerClass, resourceName);
        this.files.put(resource.getName(), resource);
        return this;

    }

    public QuickAssetBundle withFileRenamed(Class<?> ownerClass, String resourceName, String newName) {
        this.files.put(newName, ZipUtils.getResource(ownerClass, resourceName));
        return this;
    }

    public AssetBundle build() {
        try {
            // Evaluated first, so the default name lists the business processes added so far.
            var metaInfoToWrite = metaInfoModifier.apply(newDefaultMetaInfo());
            var rootDir = ZipUtils.newTemporaryDirectory("quick-asset-bundle-");
            rootDir.deleteOnExit();

            logger.debug("Creating quick asset bundle named '{}' at {}", metaInfoToWrite.get(QuickMetaInfo.CommonKey.NAME), rootDir);
            var contentRootDir = rootDir.toPath().resolve("content");
            contentRootDir.toFile().deleteOnExit();
            var metaInfoJsonPath = contentRootDir.resolve("meta-info.json");
            var bundleZipPath = rootDir.toPath().resolve("bundle.zip");

            var businessProcessDir = contentRootDir.resolve("business-process").toFile();
            businessProcessDir.deleteOnExit();
            // mkdirs also creates the content directory, which the meta-info write below relies
            // on, since writing with only CREATE does not make parent directories.
            businessProcessDir.mkdirs();
            var bcbDir = contentRootDir.resolve("artifactory-dependency").resolve("bcb").toFile();
            bcbDir.deleteOnExit();
            bcbDir.mkdirs();

            for (File bp : businessProcesses) {
                logger.debug("Copying business process {} to {}", bp.getName(), businessProcessDir.getAbsolutePath());
                FileUtils.copyFileToDirectory(bp, businessProcessDir);
            }

            for (BCB bcb : BCBs) {
                // A BCB lands at bcb/pathInBundle/fileName; for example a.b..lib.jar goes to
                // bcb/a.b/lib.jar, and copyFile creates the missing parent directories.
                var bcbFileInBundle = bcbDir.toPath().resolve(bcb.pathInBundle()).resolve(bcb.fileName).toFile();
                logger.debug("Copying BCB {} to {}", bcb.fileName(), bcbFileInBundle.getAbsolutePath());
                FileUtils.copyFile(bcb.file, bcbFileInBundle);
            }

            for (Map.Entry<String, File> file : files.entrySet()) {
                // Keys may contain subdirectories, which copyFile creates as needed.
                var fileInBundle = contentRootDir.resolve(file.getKey()).toFile();
                logger.debug("Copying file {} to {}", file.getKey(), fileInBundle.getAbsolutePath());
                FileUtils.copyFile(file.getValue(), fileInBundle);
            }

            var metaInfoJson = metaInfoToWrite.toJson();
            logger.debug("Writing meta-info.json to {}: {}", metaInfoJsonPath.toAbsolutePath(), metaInfoJson);
            Files.writeString(
                    metaInfoJsonPath,
                    metaInfoJson,
                    StandardOpenOption.CREATE
            );

            logger.debug("Compressing quick asset bundle to {}", bundleZipPath.toAbsolutePath());
            var bundleZip = ZipUtils.compressWithoutRoot(contentRootDir, bundleZipPath.toFile());
            return AssetBundle.fromFile(bundleZip.getAbsolutePath());
        } catch (IOException e) {
            // Any copy, write or compression IOException surfaces as an unchecked
            // IllegalStateException.
            throw new IllegalStateException("Error creating quick asset bundle", e);
        }
    }

    /**
     * Returns the file name of the sole business process, such as Order.zip for a built
     * QuickBusinessProcess, and refuses zero or several.
     */
    public String getSingleBpName() {
        if (businessProcesses.size() != 1) {
            throw new IllegalStateException("Expected exactly one business process, but found " + businessProcesses.size());
        }

        return businessProcesses.getFirst().getName();
    }

    /**
     * Starts from QuickMetaInfo defaults and adds a NAME made of the package date and the
     * comma-joined business process file names, so a.zip and b.zip give Quick Bundle, the date,
     * then [a.zip,b.zip]; a modifier may still replace it.
     */
    private QuickMetaInfo newDefaultMetaInfo() {
        var defaultMetaInfo = new QuickMetaInfo();
        return defaultMetaInfo
                .with(QuickMetaInfo.CommonKey.NAME, "Quick Bundle %s [%s]".formatted(
                        defaultMetaInfo.get(QuickMetaInfo.CommonKey.PACKAGE_DATE),
                        businessProcesses.stream().map(File::getName).collect(Collectors.joining(","))
                ));
    }

    /**
     * Rebuilds the meta info on each call, so it reflects modifiers added later; an unset code
     * yields an empty string.
     */
    public String getCode() {
        return metaInfoModifier.apply(newDefaultMetaInfo()).get(QuickMetaInfo.AssetBundleKey.USE_CASE_CODE);
    }

    public String getVersion() {
        return metaInfoModifier.apply(newDefaultMetaInfo()).get(QuickMetaInfo.AssetBundleKey.USE_CASE_VERSION);
    }

    private record BCB(File file, Path pathInBundle, String fileName) {
        /**
         * Splits the jar name on double dots: all parts but the last become nested directories and
         * the last is the file name, so x..y..lib.jar maps to x/y and lib.jar.
         */
        public static BCB from(File file) {
            var bcbJarName = file.getName();
            var jarNameElements = new LinkedList<>(List.of(bcbJarName.split("\\.\\.")));
            var fileName = jarNameElements.removeLast();
            var pathInBundle = Path.of(String.join("/", jarNameElements));
            return new BCB(file, pathInBundle, fileName);
        }
    }
}
