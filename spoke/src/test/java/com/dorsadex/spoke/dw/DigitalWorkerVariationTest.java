/*
 * Imports the order-intake bundle as a digital worker variation with code ORD, version 1.0, and
 * works with its variations on a ControlTowerStandIn server. Unlike StandInTest, spoke is
 * configured from a properties file written to a temporary folder, with no Keycloak url. Every
 * test imports under its own variation name because one server serves the whole class and names
 * must not clash. Variations are looked up by code and version, copied, renamed and deleted, and a
 * deleted or replaced variation answers 404.
 */
package com.dorsadex.spoke.dw;

import com.dorsadex.spoke.Await;
import com.dorsadex.spoke.ControlTower;
import com.dorsadex.spoke.configuration.Configuration;
import com.dorsadex.spoke.ctclient.ApiException;
import com.dorsadex.spoke.mock.VariationName;
import com.dorsadex.spoke.zip.QuickAssetBundle;
import com.dorsadex.spoke.zip.QuickBusinessProcess;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.controltower.ControlTowerStandIn;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

/**
 * Digital-worker variations on the stand-in, with spoke configured from a properties file.
 */
class DigitalWorkerVariationTest {

    private static final Await SHORT = Await.atMost(Duration.ofSeconds(5)).checkingEvery(Duration.ofMillis(100));

    static ControlTowerStandIn standIn;
    static ControlTower controlTower;

    @BeforeAll
    static void start(@TempDir Path dir) throws IOException {
        standIn = ControlTowerStandIn.start(0, "dw-user", "dw-password");
        Path properties = Files.writeString(dir.resolve("spoke.properties"), """
                control-tower.url=%s
                control-tower.api.root=%s
                control-tower.username=dw-user
                control-tower.password=dw-password
                http.logging.interceptor-level=NONE
                """.formatted(standIn.getUrl(), standIn.getApiRoot()));
        // Only the values in the file are set; everything else comes from configuration defaults.
        controlTower = ControlTower.createConfigured(Configuration.fromFile(properties.toFile()));
    }

    @AfterAll
    static void stop() throws Exception {
        standIn.close();
    }

    /**
     * Multi-configuration is turned on so the variation gets the configuration payload, which the
     * first test compares against.
     */
    private static DigitalWorkerVariation importOrders(String flavor) {
        return controlTower.importDigitalWorker(QuickAssetBundle.of(new QuickBusinessProcess(DigitalWorkerVariationTest.class, "/com/dorsadex/spoke/order-intake.xml"))
                .withMultiConfigurationEnabled(DigitalWorkerVariationTest.class, "/com/dorsadex/spoke/configuration_payload.json")
                .forAiAgent("ORD", "1.0", "1")
                .build()
                .with(VariationName.as(flavor)));
    }

    @Test
    void findsCopiesRenamesConfiguresAndDeletesVariations() {
        DigitalWorkerVariation imported = importOrders("main");
        // Both sides are parsed so the comparison ignores spacing and key layout in the JSON text.
        assertThat(JsonParser.parseString(imported.getConfigurationJson()))
                .isEqualTo(JsonParser.parseString("{\"region\": \"north\", \"limits\": {\"orders\": 10}}"));

        ExistingDigitalWorkerVariation existing = controlTower.getDigitalWorkerByCodeAndVersion("ORD", "1.0");
        // The process is found by title within the variation and must run to success before any
        // copying.
        existing.getBusinessProcessByTitle("Order intake").runWithoutInputData().waitFor(SHORT).untilFinished().expectSuccessful();

        ExistingDigitalWorkerVariation west = existing.copyWithConfigurationJsonAndName("{\"region\":\"west\"}", "west");
        assertThat(west.getVariationUuid()).isNotEqualTo(existing.getVariationUuid());
        assertThat(west.getConfigurationJson()).isEqualTo("{\"region\":\"west\"}");
        west.getBusinessProcessByTitle("Order intake").runWithoutInputData().waitFor(SHORT).untilFinished().expectSuccessful();

        // A second copy named "west" takes the place of the first one.
        ExistingDigitalWorkerVariation secondWest = existing.copy("west");
        // The first "west" copy was replaced, so its configuration can no longer be read and
        // answers 404.
        assertThatThrownBy(west::getConfigurationJson).isInstanceOf(ApiException.class).extracting("code").isEqualTo(404);
        assertThat(JsonParser.parseString(secondWest.getConfigurationJson())).isEqualTo(JsonParser.parseString(imported.getConfigurationJson()));

        secondWest.delete();
        assertThatThrownBy(secondWest::getConfigurationJson).isInstanceOf(ApiException.class).extracting("code").isEqualTo(404);
    }

    @Test
    void renamesAVariationToItsOwnNameInAnotherCase() {
        DigitalWorkerVariation imported = importOrders("own-name");

        // A rename that differs from the current name only in case is applied: only "Own-Name" is
        // listed afterwards.
        imported.rename("Own-Name");

        assertThat(imported.getExistingFlavors()).contains("Own-Name").doesNotContain("own-name");
    }

    @Test
    void rejectsUnknownDigitalWorkersAndOverlongNames() {
        assertThatThrownBy(() -> controlTower.getDigitalWorkerByCodeAndVersion("ORD", "9.9"))
                .isInstanceOf(IllegalArgumentException.class).hasMessage("Can not find Digital Worker with code: ORD and version: 9.9.");

        DigitalWorkerVariation imported = importOrders("long-names");
        // A 51-character name is rejected with IllegalArgumentException before anything is
        // renamed.
        assertThatThrownBy(() -> imported.rename("x".repeat(51))).isInstanceOf(IllegalArgumentException.class);
    }
}
