/*
 * Base class for tests that need a Control Tower server: before the first test of each subclass it
 * starts ControlTowerStandIn with a known user and password, and builds a ControlTower from a
 * Configuration that points at that server. Both are static fields the subclasses read directly,
 * and the server is closed after the subclass's last test. orderIntakeBundle gives the bundle
 * those tests import.
 */
package com.dorsadex.spoke;

import com.dorsadex.spoke.configuration.Configuration;
import com.dorsadex.spoke.configuration.CustomConfiguration;
import com.dorsadex.spoke.zip.QuickAssetBundle;
import com.dorsadex.spoke.zip.QuickBusinessProcess;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

import stubs.controltower.ControlTowerStandIn;

/**
 * Starts the Control Tower stand-in (module stubs) on 127.0.0.1 for the tests of a class and
 * points spoke at it, as a test author's properties file would.
 */
abstract class StandInTest {

    /**
     * The user and password the server is started with; the configuration below and the
     * failed-login test reuse them.
     */
    static final String USER = "spoke";
    static final String PASSWORD = "secret";

    static ControlTowerStandIn standIn;
    static ControlTower controlTower;

    @BeforeAll
    static void startStandIn() throws Exception {
        // Port 0 is passed, and the URLs used below are read back from the started server rather
        // than built from a fixed port.
        standIn = ControlTowerStandIn.start(0, USER, PASSWORD);
        // The keys are the ones a properties file would hold; logging level NONE keeps HTTP
        // traffic out of the test output.
        controlTower = ControlTower.createConfigured(new Configuration(CustomConfiguration.builder()
                .withValue("control-tower.url", standIn.getUrl())
                .withValue("control-tower.api.root", standIn.getApiRoot())
                .withValue("control-tower.username", USER)
                .withValue("control-tower.password", PASSWORD)
                .withValue("keycloak.url", standIn.getKeycloakUrl())
                .withValue("http.logging.interceptor-level", "NONE")
                .build()));
    }

    @AfterAll
    static void stopStandIn() throws Exception {
        standIn.close();
    }

    /**
     * Returns a builder, not a bundle, so callers can add changes before build; the xml is given
     * by a name relative to this class.
     */
    static QuickAssetBundle orderIntakeBundle() {
        return QuickAssetBundle.of(new QuickBusinessProcess(StandInTest.class, "order-intake.xml"));
    }
}
