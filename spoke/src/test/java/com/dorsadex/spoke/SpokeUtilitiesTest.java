/*
 * Checks spoke helpers that need no server: Await polling, InputData written as CSV and read back
 * through CsvData, Lazy values, and Configuration read from a properties file and turned into
 * EnvironmentConfiguration. JVM-wide state that a test changes, the MDC entry and a system
 * property, is set in a try block and removed in finally, so other tests on the same thread or JVM
 * do not see it.
 */
package com.dorsadex.spoke;

import com.dorsadex.spoke.configuration.Configuration;
import com.dorsadex.spoke.csv.CsvData;
import com.dorsadex.spoke.http.EnvironmentConfiguration;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.slf4j.MDC;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

/**
 * Awaiting, input and CSV data, lazy values and configuration, offline.
 */
class SpokeUtilitiesTest {

    @Test
    void awaitPollsUntilTheSupplierAnswersAndKeepsTheMdc() {
        // Counts supplier calls so the answer can be checked: the 3rd call returns "3:await", the
        // first value the predicate accepts.
        AtomicInteger calls = new AtomicInteger();
        MDC.put("test", "await");
        try {
            Await await = Await.atMost(Duration.ofSeconds(2)).checkingEvery(Duration.ofMillis(10));

            // The supplier reads the MDC as it runs, so "3:await" shows it saw the caller's MDC
            // entry "test".
            assertThat(await.forSupplier(() -> calls.incrementAndGet() + ":" + MDC.get("test")).toReturn(s -> s.startsWith("3:")))
                    .contains("3:await");
            // A condition that is never true ends after 200 ms, about 10 checks at 20 ms, and
            // toBecomeTrue returns false rather than throwing.
            assertThat(Await.atMost(Duration.ofMillis(200)).checkingEvery(Duration.ofMillis(20)).toBecomeTrue(() -> false)).isFalse();
        } finally {
            MDC.remove("test");
        }
    }

    @Test
    void inputDataIsWrittenAsCsvAndReadBack() {
        // The note value holds a comma and quotes; reading it back unchanged shows the CSV writer
        // quotes and escapes it.
        CsvData data = new CsvData(InputData.of(List.of("name", "note"), List.of("a", "x, \"quoted\""), List.of("b", "")).getFile());

        assertThat(data.getHeaders()).containsExactly("name", "note");
        assertThat(data.getRow(0)).isEqualTo(Map.of("name", "a", "note", "x, \"quoted\""));
        assertThat(data.asTable().column("name").values()).containsExactly("a", "b");
        // An empty InputData still writes a file, which reads back as a single row holding
        // "empty".
        assertThat(new CsvData(InputData.empty().getFile()).getAllValues()).containsExactly(List.of("empty"));
        // A row with more values than the header has is rejected when the InputData is built.
        assertThatThrownBy(() -> InputData.of(List.of("name"), List.of("a", "b"))).isInstanceOf(IllegalArgumentException.class);
    }

    @Test
    void lazyComputesOnceOnFirstUse() {
        AtomicInteger calls = new AtomicInteger();
        Lazy<String> lazy = new Lazy<>(() -> "v" + calls.incrementAndGet());
        // andThen builds a second Lazy on the first without computing either.
        Lazy<Integer> length = lazy.andThen(String::length);

        assertThat(calls).hasValue(0);
        // The first get on length runs the supplier once: "v1" has length 2, and the later
        // lazy.get() reuses "v1" with no second call.
        assertThat(length.get()).isEqualTo(2);
        assertThat(lazy.get()).isEqualTo("v1");
        assertThat(calls).hasValue(1);
    }

    @Test
    void configurationFileIsOverriddenBySystemPropertiesAndFillsDefaults(@TempDir Path dir) throws IOException {
        // The staging line carries a prefix, so only a configuration built withPrefix("staging")
        // reads it.
        Path file = Files.writeString(dir.resolve("ct.properties"), """
                control-tower.url=http://127.0.0.1:1
                control-tower.password=p
                staging.control-tower.url=http://127.0.0.1:2
                """);
        // A system property with the "spoke." prefix overrides the file's password; it is cleared
        // in finally because system properties are shared by the whole JVM.
        System.setProperty("spoke.control-tower.password", "from-system");
        try {
            EnvironmentConfiguration plain = new EnvironmentConfiguration(Configuration.fromFile(file.toFile()).build());
            // The API root is derived from the url by appending the API path, and the login
            // endpoint adds "/dologin" to that root.
            assertThat(plain.getControlTowerApiRoot()).isEqualTo("http://127.0.0.1:1/dorsadex/api");
            assertThat(plain.getControlTowerAuthenticationEndpoint()).isEqualTo("http://127.0.0.1:1/dorsadex/api/dologin");
            assertThat(plain.getControlTowerPassword()).isEqualTo("from-system");

            EnvironmentConfiguration staging = new EnvironmentConfiguration(Configuration.fromFile(file.toFile()).withPrefix("staging").build());
            assertThat(staging.getControlTowerUrl()).isEqualTo("http://127.0.0.1:2");
        } finally {
            System.clearProperty("spoke.control-tower.password");
        }
        // A configuration file that does not exist is rejected when build is called.
        assertThatThrownBy(() -> Configuration.fromFile(dir.resolve("missing.properties").toFile()).build())
                .isInstanceOf(IllegalArgumentException.class).hasMessageContaining("should exist");
    }
}
