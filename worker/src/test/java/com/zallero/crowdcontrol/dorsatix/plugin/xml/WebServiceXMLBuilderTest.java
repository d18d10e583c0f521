/*
 * Tests web-service-builder by pointing it at a JDK HttpServer on loopback, created fresh for each
 * test on a free port. The handler records the method, the Authorization header and the body of
 * every request in received. It answers 200 with a small XML body when the header matches the
 * expected value, and 401 otherwise. xmlScraper builds the config only after start, because the
 * port is known only once the server is bound.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.xml;

import static com.zallero.crowdcontrol.dorsatix.plugin.PluginTestSupport.scraper;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.dorsatix.exception.PluginException;
import org.dorsatix.runtime.Scraper;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * web-service-builder PUTs its XML to a local HTTP server.
 */
class WebServiceXMLBuilderTest {

    private HttpServer server;
    /**
     * Filled on the server's handler thread and read only after execute returns, when the request
     * has completed.
     */
    private final List<String> received = new ArrayList<>();

    @BeforeEach
    void start() throws Exception {
        // Port 0 lets the OS pick a free port; xmlScraper reads it back through getAddress.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/approvals", exchange -> {
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Authorization") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            boolean authorized = "Basic YXBwOnB3".equals(exchange.getRequestHeaders().getFirst("Authorization"));
            // The authorized body has a line break inside the element, which is absent from the
            // value the first test expects in "answer".
            byte[] body = (authorized ? "<status>\nupdated</status>" : "denied").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(authorized ? 200 : 401, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @AfterEach
    void stop() {
        server.stop(0);
    }

    private Scraper xmlScraper(String password) {
        return scraper("<config><var-def name='answer'><web-service-builder url='http://127.0.0.1:"
                + server.getAddress().getPort() + "/approvals' username='app' password='" + password
                + "' csi_key='K-1' ruling='accept' reason=''/></var-def></config>");
    }

    @Test
    void putsApprovalXmlWithBasicAuth() {
        Scraper scraper = xmlScraper("pw");

        scraper.execute();

        assertThat(scraper.getContext().getVar("answer").toString()).isEqualTo("<status>updated</status>");
        assertThat(received).hasSize(1);
        assertThat(received.get(0)).startsWith("PUT Basic YXBwOnB3 ")
                .contains("<app_approval_status_code_update><approval_status_code_update><csi_key>K-1</csi_key>"
                        + "<approval_status_code>0</approval_status_code><reject_reason_code></reject_reason_code>");
    }

    @Test
    void refusedCallFailsThePlugin() {
        // The wrong password draws a 401, and the plugin fails with the status in its message.
        assertThatThrownBy(xmlScraper("wrong")::execute).isInstanceOf(PluginException.class).hasMessageContaining("401");
    }
}
