/*
 * Builds a small zip in memory and checks that unzip turns it into a FileEntity tree under a root
 * named "unzipped-content". An entry ending in "/" becomes a node holding the entries under it,
 * and each file keeps its bytes and a MIME type. A second unzip, given plain text instead of
 * bytes, yields an empty variable.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.zip;

import static com.zallero.crowdcontrol.dorsatix.plugin.PluginTestSupport.scraper;
import static org.assertj.core.api.Assertions.assertThat;

import com.zallero.crowdcontrol.dorsatix.plugin.zip.dto.FileEntity;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.dorsatix.runtime.Scraper;
import org.junit.jupiter.api.Test;

/**
 * unzip turns a zip body into a FileEntity tree.
 */
class UnzipPluginTest {

    @Test
    void zipBodyBecomesFileTree() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // A directory entry with no data. The checks expect the following "docs/a.txt" nested
            // beneath it, with its full path kept as its name.
            zip.putNextEntry(new ZipEntry("docs/"));
            zip.putNextEntry(new ZipEntry("docs/a.txt"));
            zip.write("alpha".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("top.html"));
            zip.write("<p/>".getBytes(StandardCharsets.UTF_8));
        }
        // getWrappedObject hands unzip the raw byte array stored in the context, not the variable
        // wrapping it.
        Scraper scraper = scraper("<config><var-def name='tree'><unzip><script>zip.getWrappedObject()</script></unzip></var-def>"
                + "<var-def name='nothing'><unzip>text</unzip></var-def></config>");
        scraper.addVariableToContext("zip", bytes.toByteArray());

        scraper.execute();

        FileEntity root = (FileEntity) scraper.getContext().getVar("tree").getWrappedObject();
        assertThat(root.getName()).isEqualTo("unzipped-content");
        assertThat(root.getChildren()).extracting(FileEntity::getName).containsExactly("docs/", "top.html");
        FileEntity file = root.getChildren().get(0).getChildren().get(0);
        assertThat(file.getName()).isEqualTo("docs/a.txt");
        assertThat(new String(file.getContent(), StandardCharsets.UTF_8)).isEqualTo("alpha");
        // Each file's MIME type matches its extension: .txt gives text/plain, and .html gives
        // text/html.
        assertThat(file.getMimeType()).isEqualTo("text/plain");
        assertThat(root.getChildren().get(1).getMimeType()).isEqualTo("text/html");
        assertThat(scraper.getContext().getVar("nothing").isEmpty()).isTrue();
    }
}
