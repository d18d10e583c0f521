/*
 * Packs one business process XML resource into a zip holding project.xml and meta-info.json, ready
 * to be added to a QuickAssetBundle. The constructor resolves the resource and derives names from
 * it. withMetaInfo calls compose changes to the default meta info, which build applies before
 * writing both files into a temporary content directory and compressing it.
 */
package com.dorsadex.spoke.zip;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.function.Function;
import java.util.function.UnaryOperator;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apiguardian.api.API;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@API(status = API.Status.EXPERIMENTAL, since = "2.0.17")
public class QuickBusinessProcess {
    private static final Logger logger = LoggerFactory.getLogger(QuickBusinessProcess.class);

    private final File businessProcessXml;
    private final String businessProcessName;
    private final String businessProcessZipName;
    private Function<QuickMetaInfo, QuickMetaInfo> metaInfoModifier = Function.identity();

    /**
     * A resource named Order+Flow.xml gives the name Order+Flow and the zip name Order+Flow.zip.
     */
    public QuickBusinessProcess(Class<?> ownerClass, String resourceName) {
        businessProcessXml = ZipUtils.getResource(ownerClass, resourceName);
        businessProcessName = FilenameUtils.removeExtension(businessProcessXml.getName());
        businessProcessZipName = businessProcessName + ".zip";
    }

    public String getZipName() {
        return businessProcessZipName;
    }

    public QuickBusinessProcess withMetaInfo(UnaryOperator<QuickMetaInfo> metaInfo) {
        // Later operators run after earlier ones and can overwrite their keys.
        this.metaInfoModifier = this.metaInfoModifier.andThen(metaInfo);
        return this;
    }

    public QuickBusinessProcess withLatestConverter(String latestConverter) {
        return withMetaInfo(m -> m.with(QuickMetaInfo.BusinessProcessKey.LATEST_CONVERTER, latestConverter));
    }

    /**
     * Each call asks ZipUtils for a new temporary directory and returns the zip placed beside the
     * content directory, named after the process.
     */
    public File build() {
        try {
            var metaInfoToWrite = metaInfoModifier.apply(newDefaultMetaInfo());
            var rootDir = ZipUtils.newTemporaryDirectory("quick-bp-" + businessProcessName + "-");
            rootDir.deleteOnExit();

            var contentRootDir = rootDir.toPath().resolve("content");
            // The content directory must exist before meta-info.json is written, since writing
            // with only CREATE does not make parent directories.
            contentRootDir.toFile().mkdir();
            contentRootDir.toFile().deleteOnExit();
            var projectXmlPath = contentRootDir.resolve("project.xml");
            var metaInfoJsonPath = contentRootDir.resolve("meta-info.json");
            var bpZipPath = rootDir.toPath().resolve(businessProcessZipName);

            logger.debug("Creating quick business process {}", bpZipPath);
            logger.debug("Copying business process XML {} to {}", businessProcessXml.getAbsolutePath(), projectXmlPath.toAbsolutePath());
            // The XML is always stored as project.xml, whatever its original name.
            FileUtils.copyFile(businessProcessXml, projectXmlPath.toFile());
            logger.debug("Writing meta-info.json to {}", metaInfoJsonPath.toAbsolutePath());
            Files.writeString(
                    metaInfoJsonPath,
                    metaInfoToWrite.toJson(),
                    StandardOpenOption.CREATE
            );
            logger.debug("Compressing quick business process to {}", bpZipPath.toAbsolutePath());
            return ZipUtils.compressWithoutRoot(contentRootDir, bpZipPath.toFile());
        } catch (
                IOException e) {
            throw new IllegalStateException("Error creating quick business process zip", e);
        }
    }

    /**
     * The NAME default turns plus signs into spaces, so Order+Flow becomes Order Flow.
     */
    private QuickMetaInfo newDefaultMetaInfo() {
        var defaultMetaInfo = new QuickMetaInfo();
        return defaultMetaInfo
                .with(QuickMetaInfo.CommonKey.NAME, businessProcessName.replace("+", " "));
    }
}
