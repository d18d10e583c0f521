/*
 * Checks that CsvReader and CsvWriter round-trip content through a string and a file, including
 * quoted commas and escaped quotes. Also covers a leading byte order mark and rows whose column
 * count does not match the header, in both the reader and the CsvContent constructor.
 */
package com.dorsadex.odf.tools.csv.io;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CsvReaderWriterTest {

    private final CsvReader reader = new CsvReader();
    private final CsvWriter writer = new CsvWriter();

    @Test
    void writesAndReadsBackTheSameContent(@TempDir Path dir) {
        // Header cells are trimmed, so " name " becomes "name"; a quoted field keeps its comma,
        // and a doubled quote inside quotes becomes one quote.
        CsvContent content = reader.read(" name , note\napple,\"1,5 kg\"\npear,\"say \"\"hi\"\"\"\n");

        assertThat(content.getHeaders().asList()).containsExactly("name", "note");
        // Each record is a map from header to value, so the expected maps compare by content, not
        // by column order.
        assertThat(content.getRecords()).containsExactly(
                Map.of("name", "apple", "note", "1,5 kg"),
                Map.of("name", "pear", "note", "say \"hi\""));

        String written = writer.writeToString(content);
        // Comparing equality after writing and reading back again shows the writer re-quotes the
        // comma and the quote characters.
        assertThat(reader.read(written)).isEqualTo(content);

        File file = dir.resolve("out.csv").toFile();
        writer.writeFile(content, file);
        assertThat(reader.read(file)).isEqualTo(content);
    }

    @Test
    void dropsAByteOrderMarkBeforeTheFirstHeader() {
        // The input starts with U+FEFF, which comes out as three bytes in UTF-8.
        byte[] bytes = "\uFEFFid,value\n1,x\n".getBytes(StandardCharsets.UTF_8);

        CsvContent content = reader.read(new ByteArrayInputStream(bytes));

        // The expected key is "id", which shows the mark was removed from the first header name.
        assertThat(content.getRecords()).containsExactly(Map.of("id", "1", "value", "x"));
    }

    @Test
    void rejectsARowWhoseColumnCountDiffersFromTheHeader() {
        // The third line has one cell against two headers, so reading fails as a whole instead of
        // skipping the row.
        assertThatThrownBy(() -> reader.read("id,value\n1,x\n2\n"))
                .isInstanceOf(IllegalArgumentException.class)
                .hasMessage("Row have 1 columns, but header row have 2");
        // The same check runs when CsvContent is built directly, so it applies to extra columns as
        // well as missing ones.
        assertThatThrownBy(() -> new CsvContent(List.of("id", "value"), List.of(List.of("1", "x", "extra"))))
                .isInstanceOf(IllegalArgumentException.class)
                .hasMessage("Row have 3 columns, but header row have 2");
    }
}
