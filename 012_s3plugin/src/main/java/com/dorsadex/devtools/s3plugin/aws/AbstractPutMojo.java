/*
 * Chooses which local files a put goal uploads and what object key each one gets, leaving the
 * transfer itself to subclasses through doUpload. doExecute first collects files and then hands
 * the whole set to doUpload, which calls provideUploadKey once per file. The configured file is
 * taken as a literal path if it exists, and otherwise as a wildcard pattern matched under the
 * build output directory.
 */
package com.dorsadex.devtools.s3plugin.aws;

import com.dorsadex.devtools.s3plugin.PutParameters;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.logging.Log;
import org.apache.maven.project.MavenProject;
import org.codehaus.plexus.util.DirectoryScanner;

abstract public class AbstractPutMojo extends AbstractMojo {

    /**
     * Matches a key that ends in a dot followed by word characters, such as "dist/app.jar", which
     * is read as a full object name; any other key is read as a folder.
     */
    protected static final String SINGLE_FILES_KEY_REGEXP = ".*\\.[\\w\\n]+$";

    protected abstract void doUpload(Set<File> files, PutParameters putParameters) throws MojoExecutionException;

    protected void doExecute(MavenProject project, PutParameters put) throws MojoExecutionException {
        doUpload(
                collectFilesToUpload(project, put),
                put
        );
    }

    protected Set<File> collectFilesToUpload(MavenProject project, PutParameters put) {
        Set<File> files = Optional.of(put.getFile())
                .map(File::new)
                .filter(File::exists)
                .map(Collections::singleton)
                .orElseGet(() -> scanTargetFolderByPathRegexp(project, put.getFile()));

        Log log = getLog();
        // An empty set is still returned, so doUpload runs and simply uploads nothing.
        if (files.isEmpty()) {
            log.warn("The file does not exist, or the wildcard path did not find any files.");
            return files;
        }

        // With several files, a file-like key would give every file the same object key, each
        // upload overwriting the last, so that configuration is rejected.
        if (files.size() > 1 && put.getKey().matches(SINGLE_FILES_KEY_REGEXP)) {
            throw new IllegalArgumentException("Your configuration provides more than one file. In this case, the \"key\" parameter should not contain the extension, to avoid loading all files in the same path.");
        }
        return files;
    }

    private Set<File> scanTargetFolderByPathRegexp(MavenProject project, String pathRegexp) {
        String targetDirectoryPath = project.getBuild().getDirectory();
        DirectoryScanner scanner = new DirectoryScanner();
        scanner.setIncludes(new String[]{pathRegexp});
        scanner.setBasedir(targetDirectoryPath);
        // Matching ignores letter case, so the pattern "*.JAR" also finds "app.jar".
        scanner.setCaseSensitive(false);
        scanner.scan();

        // The scanner reports paths relative to the base directory, so each one is joined back
        // onto the build directory to get a usable file.
        return Arrays.stream(scanner.getIncludedFiles())
                .map(relativePath -> new File(targetDirectoryPath, relativePath))
                .collect(Collectors.toSet());
    }


    /**
     * Example: key "releases" becomes "releases/" and the upload goes to "releases/app.jar", while
     * the key "releases/app-latest.jar" is used unchanged for the file.
     */
    protected String provideUploadKey(PutParameters putParameters, File file) {
        // A key without an extension is treated as a folder, and the file name is appended to it
        String preconfiguredKey = putParameters.getKey().matches(SINGLE_FILES_KEY_REGEXP) || putParameters.getKey().endsWith("/") ?
                putParameters.getKey() :
                putParameters.getKey() + "/";
        return preconfiguredKey.endsWith("/") ? preconfiguredKey + file.getName() : preconfiguredKey;
    }

}
