/*
 * Tests AbstractPutMojo's file collection and key building through a GcpPutMojo instance. A
 * temporary directory serves as the build directory, and PutParameters is filled by reflection.
 * The tests cover a pattern matching several files, a literal path outside the build directory,
 * and the rule that decides when the file name is appended to the key.
 */
package com.dorsadex.devtools.s3plugin.aws;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.dorsadex.devtools.s3plugin.PutParameters;
import com.dorsadex.devtools.s3plugin.gcp.GcpPutMojo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.maven.project.MavenProject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AbstractPutMojoTest {

    @TempDir
    Path dir;

    /**
     * Built with no configuration; the tests call only collectFilesToUpload and provideUploadKey
     * on it.
     */
    private final AbstractPutMojo mojo = new GcpPutMojo();

    /**
     * Fills the parameter the way Maven does, by field name.
     */
    private static PutParameters put(String file, String key) throws ReflectiveOperationException {
        PutParameters put = new PutParameters();
        // Each pair is a field name and its value; bucket is always 'bucket' and acl stays null.
        for (String[] value : new String[][]{{"file", file}, {"bucket", "bucket"}, {"key", key}}) {
            Field field = PutParameters.class.getDeclaredField(value[0]);
            // The fields are private and have no setters, so access has to be opened first.
            field.setAccessible(true);
            field.set(put, value[1]);
        }
        return put;
    }

    private MavenProject projectBuildingInto(Path buildDirectory) {
        MavenProject project = new MavenProject();
        project.getBuild().setDirectory(buildDirectory.toString());
        return project;
    }

    @Test
    void refusesSeveralFilesForAKeyNamingOneObject() throws IOException, ReflectiveOperationException {
        Files.writeString(dir.resolve("a.txt"), "a");
        // The upper-case extension does not match the pattern's case, yet the assertion below
        // expects this file, so matching ignores case.
        Files.writeString(dir.resolve("b.TXT"), "b");
        MavenProject project = projectBuildingInto(dir);

        // With the folder key 'dist', both matches are returned.
        assertThat(mojo.collectFilesToUpload(project, put("*.txt", "dist")))
                .containsExactlyInAnyOrder(dir.resolve("a.txt").toFile(), dir.resolve("b.TXT").toFile());
        // The same two matches with a key that has an extension would both go to one object, so
        // the call throws.
        assertThatThrownBy(() -> mojo.collectFilesToUpload(project, put("*.txt", "dist/all.zip")))
                .isInstanceOf(IllegalArgumentException.class)
                .hasMessageContaining("more than one file");
    }

    @Test
    void takesALiteralPathWithoutLookingIntoTheBuildDirectory() throws IOException, ReflectiveOperationException {
        Path file = Files.writeString(dir.resolve("app.jar"), "jar");
        // The build directory is never created, so passing shows that an existing literal path is
        // taken as it is.
        MavenProject project = projectBuildingInto(dir.resolve("target-not-created"));

        assertThat(mojo.collectFilesToUpload(project, put(file.toString(), "dist"))).containsExactly(file.toFile());
    }

    @Test
    void appendsTheFileNameUnlessTheKeyHasAnExtension() throws ReflectiveOperationException {
        File file = new File("app.jar");

        // Both 'dist' and the next case, 'dist/', give 'dist/app.jar', so a trailing slash is not
        // doubled.
        assertThat(mojo.provideUploadKey(put("app.jar", "dist"), file)).isEqualTo("dist/app.jar");
        assertThat(mojo.provideUploadKey(put("app.jar", "dist/"), file)).isEqualTo("dist/app.jar");
        // The dot in 'v1.2' sits in a folder name, and the last segment 'app' has no extension, so
        // the file name is still appended.
        assertThat(mojo.provideUploadKey(put("app.jar", "dist/v1.2/app"), file)).isEqualTo("dist/v1.2/app/app.jar");
        // 'app.zip' has an extension, so it becomes the whole key and the file's own name is
        // dropped.
        assertThat(mojo.provideUploadKey(put("app.jar", "dist/app.zip"), file)).isEqualTo("dist/app.zip");
    }
}
