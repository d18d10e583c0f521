package com.dorsadex.spoke.zip;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.RandomStringUtils;
import org.apiguardian.api.API;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class ZipBundle represents zip archive which stores zipped business process(es) and/or resources
 * related to them.
 * <p>
 * The structure for ZIP bundle looks like
 * ZIP_ROOT/
 * - business-process/
 * - - <name1>.zip
 * - - <name2>.zip
 * - - ...
 * - configuration.json
 * - configuration_payload.json
 * - meta-info.json
 * <p>
 * business-process(s) directory contains zip file(s)
 * configuration.json file is project configuration JSON file
 * configuration patch JSON file
 * meta-info.json is bundle description JSON file
 */
@API(status = API.Status.INTERNAL)
public class ZipBundle {
    private static final Logger logger = LoggerFactory.getLogger(ZipBundle.class);
    private static final String BUSINESS_PROCESS_DIR = "business-process";
    private static final String PROJECT_XML = "project.xml";
    private static final String CONFIGURATION_JSON = "configuration.json";
    private static final String CONFIGURATION_PAYLOAD_JSON = "configuration_payload.json";
    private static final String VARIATION_JSON = "variation.json";
    /**
     * Holds the unpacked bundle. All edits happen here until compressAndGetArchive() zips it
     * again.
     */
    private final File topLevelZipContentFolder = ZipUtils.newTemporaryDirectory("zip-bundle-content-");
    private final File workingFolder;

    @API(status = API.Status.INTERNAL)
    public ZipBundle(final File rootZipFile) {
        topLevelZipContentFolder.deleteOnExit();
        // Kept apart from the content folder so new archives are never zipped into the bundle
        // itself.
        workingFolder = ZipUtils.newTemporaryDirectory("zip-bundle-work-");
        workingFolder.deleteOnExit();

        try (ZipFile zipFile = new ZipFile(rootZipFile)) {
            zipFile.extractAll(topLevelZipContentFolder.getPath());
        } catch (IOException e) {
            throw new IllegalArgumentException("Unable to unpack zip file", e);
        }

        try (final Stream<Path> walk = Files.walk(topLevelZipContentFolder.toPath())) {
            // Files.walk visits parents before children, and deleteOnExit deletes in reverse
            // registration order, so files go before their folders. Files created later are not
            // registered here.
            walk.forEach(path -> path.toFile().deleteOnExit());
        } catch (IOException e) {
            throw new IllegalStateException("Unable to iterate unpacked files", e);
        }

        // listFiles returns null on an I/O error; getLength(null) is 0, so that case is rejected
        // too.
        if (ArrayUtils.getLength(topLevelZipContentFolder.listFiles(f -> Objects.equals(f.getName(), BUSINESS_PROCESS_DIR))) != 1) {
            throw new IllegalArgumentException("Bundle zip file does not contain '" + BUSINESS_PROCESS_DIR + "' directory");
        }
    }

    /**
     * Replaces configuration.json file with a new one
     * @param transformation - mapper which takes original file stream and provides a new one in result
     */
    public void replaceConfigurationJson(final UnaryOperator<InputStream> transformation) {
        replaceFileInBundle(transformation, CONFIGURATION_JSON);
    }

    /**
     * Replaces configuration_payload.json file with a new one
     * @param transformation - mapper which takes original file stream and provides a new one in result
     */
    public void replaceConfigurationPayloadJson(final UnaryOperator<InputStream> transformation) {
        replaceFileInBundle(transformation, CONFIGURATION_PAYLOAD_JSON);
    }

    /**
     * Replaces variation.json file with a new one
     * @param transformation - mapper which takes original file stream and provides a new one in result
     */
    public void replaceVariationJson(final UnaryOperator<InputStream> transformation) {
        replaceFileInBundle(transformation, VARIATION_JSON);
    }

    /**
     * The whole file is read into memory first because the FileOutputStream below truncates the
     * same file. A missing file is created empty, so the transformation then gets an empty stream.
     */
    protected void replaceFileInBundle(final UnaryOperator<InputStream> transformation, String fileName) {
        final byte[] projectSettingsJson;
        try (InputStream projectSettingsJsonInputStream = getBundleFileStream(fileName)) {
            projectSettingsJson = IOUtils.toByteArray(projectSettingsJsonInputStream);
        } catch (IOException e) {
            throw new IllegalStateException("Exception while reading an input stream for " + fileName, e);
        }

        // Resources open in order, so if transformation.apply throws, the file is not opened for
        // writing and stays unchanged.
        try (InputStream newSettingsJson = transformation.apply(new ByteArrayInputStream(projectSettingsJson));
             OutputStream settingsJson = new FileOutputStream(getOrCreateFileInBundleDir(fileName))) {
            IOUtils.copy(newSettingsJson, settingsJson);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot replace " + fileName + " with a new data", e);
        }
    }

    /**
     * Replaces business process project.xml file with a new one. The project.xml file is expected to be unique
     * If it's not the case please use {@link ZipBundle#replaceBusinessProcess(Predicate, UnaryOperator)} method
     * @param transformation - mapper which takes original file stream and provides a new one in result
     */
    @API(status = API.Status.INTERNAL)
    public void replaceBusinessProcess(final UnaryOperator<InputStream> transformation) {
        // Matches every process zip, so this succeeds only when the bundle holds exactly one.
        replaceBusinessProcess(anyName -> true, transformation);
    }

    /**
     * Replaces business process project.xml file with a new one
     * @param namePredicate - predicate to identify target BP zip file by name
     * @param transformation - mapper which takes original file stream and provides a new one in result
     */
    @API(status = API.Status.INTERNAL)
    public void replaceBusinessProcess(final Predicate<String> namePredicate, final UnaryOperator<InputStream> transformation) {
        final byte[] projectFileData;
        // project.xml is read fully before the entry is removed and rewritten in the same process
        // zip.
        try (InputStream projectXmlInputStream = getBusinessProcess(namePredicate)) {
            projectFileData = IOUtils.toByteArray(projectXmlInputStream);
        } catch (IOException e) {
            throw new IllegalStateException("Unable to read business process XML from a stream", e);
        }

        try (InputStream newProjectXml = transformation.apply(new ByteArrayInputStream(projectFileData))) {
            // The process zip is changed in place inside the content folder, so the change appears
            // in the next compressAndGetArchive() result.
            replaceFileInBundledZip(getBpZipFile(namePredicate), PROJECT_XML, newProjectXml);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Creates zip file upon all data chages
     * @return Zipped bundle archive
     */
    @API(status = API.Status.INTERNAL)
    public File compressAndGetArchive() {
        // Random suffix keeps repeated calls from reusing the same archive name in the working
        // folder.
        final File newZipBundle = new File(workingFolder, "zipBundle" + RandomStringUtils.insecure().nextAlphabetic(5) + ".zip");
        newZipBundle.deleteOnExit();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(topLevelZipContentFolder.toPath());
             ZipFile newZipFile = new ZipFile(newZipBundle)) {
            // Only top-level entries are added; folders are added recursively under their own
            // names, so the archive keeps the unpacked layout.
            for (Path path : files) {
                File file = path.toFile();

                if (file.isDirectory()) {
                    newZipFile.addFolder(file, new ZipParameters());
                } else {
                    newZipFile.addFile(file, new ZipParameters());
                }
            }
            return newZipBundle;
        } catch (IOException e) {
            throw new IllegalStateException("Unable to compress temporary directory", e);
        }
    }

    @API(status = API.Status.INTERNAL)
    public List<Path> listBusinessProcesses() {
        // Depth 1 restricts the search to direct children of business-process; nested zips are
        // ignored.
        try (Stream<Path> pathStream = Files.find(Paths.get(topLevelZipContentFolder.toString(), BUSINESS_PROCESS_DIR), 1, (path, attrs) -> path.toString().endsWith(".zip") && !attrs.isDirectory())) {
            return pathStream.collect(Collectors.toList());
        } catch (IOException e) {
            throw new IllegalStateException("Unable to find business process zip files in bundle", e);
        }
    }

    /**
     * @return InputStream of business process from ZipBuddle
     */
    @API(status = API.Status.INTERNAL)
    InputStream getBusinessProcess() {
        return getBusinessProcess(anyName -> true);
    }

    @API(status = API.Status.INTERNAL)
    InputStream getBusinessProcess(final Predicate<String> namePredicate) {
        final ZipFile businessProcessZipFile = getBpZipFile(namePredicate);
        logger.debug("Found business process zip file: {}", businessProcessZipFile.getFile());
        try {
            return businessProcessZipFile.getInputStream(businessProcessZipFile.getFileHeader(PROJECT_XML));
        } catch (IOException e) {
            throw new IllegalStateException("Unable to read business process file from zip bundle", e);
        }
    }

    /**
     * @param fileName - name of file to read from zip bundle
     * @return InputStream of designated file from ZipBuddle
     */
    @API(status = API.Status.INTERNAL)
    InputStream getBundleFileStream(final String fileName) {
        try {
            // A missing file is created empty, so reading never fails on absence but leaves an
            // empty file that later gets archived.
            return new FileInputStream(getOrCreateFileInBundleDir(fileName));
        } catch (FileNotFoundException e) {
            throw new IllegalStateException("Unable to open " + fileName + " file for reading.", e);
        }
    }

    /**
     * @param relativePath - relative path to file from root of zip bundle
     * @return {@link File} object for file with path composed of relative file path based on bundle root directory
     */
    private File getOrCreateFileInBundleDir(final String relativePath) {
        // relativePath may name a subfolder, but createNewFile does not create missing parents and
        // then throws IOException.
        final File fileInBundle = new File(topLevelZipContentFolder, relativePath);
        try {
            if (fileInBundle.exists()) {
                if (fileInBundle.isDirectory()) {
                    throw new IllegalStateException(fileInBundle.getAbsolutePath() + " file system entry is a directory. Cannot use as a plain file.");
                }
                return fileInBundle;
            }

            // False here means the file appeared after the exists() check.
            if (fileInBundle.createNewFile()) {
                return fileInBundle;
            }
            throw new IllegalStateException(fileInBundle.getAbsolutePath() +
                    " does not exist and cannot be created for unknown reason." +
                    "File#createNewFile() returned unexpected false.");
        } catch (IOException e) {
            throw new IllegalStateException("Exception while trying to read or to create " + fileInBundle.getAbsolutePath() + " file within bundle directory", e);
        }
    }

    private ZipFile getBpZipFile(final Predicate<String> namePredicate) {
        // The predicate sees the full path string, not just the file name, so "endsWith" style
        // tests are the reliable ones.
        final List<File> found = listBusinessProcesses()
                .stream()
                .filter(path -> namePredicate.test(path.toString()))
                .map(Path::toFile)
                .toList();

        if (found.isEmpty()) {
            throw new IllegalStateException("Bundle zip file does not contain business process zip file that satisfies search criteria");
        }

        // Exactly one match is required so the edit cannot hit the wrong process.
        if (found.size() > 1) {
            throw new IllegalStateException(String.format("Bundle zip file contains more than one business process zip file that satisfies search criteria: %s", found));
        }

        return new ZipFile(found.getFirst());
    }

    private void replaceFileInBundledZip(final ZipFile businessProcessZipFile, final String fileName, final InputStream fileInputStream) throws IOException {
        final ZipParameters zipParameters = new ZipParameters();
        zipParameters.setFileNameInZip(fileName);

        // The old entry is removed first so the zip does not end up with two project.xml entries.
        businessProcessZipFile.removeFile(fileName);
        businessProcessZipFile.addStream(fileInputStream, zipParameters);
    }
}
