package rpa;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.dorsatix.definition.ScraperConfiguration;
import org.dorsatix.runtime.Scraper;
import org.xml.sax.InputSource;

import stubs.rpa.RpaBotStandIn;

/**
 * What the RPA plugin tests share: a local page, the RPA bot stand-in (agent + chromedriver relay)
 * and a scraper over a machine config with the bot ports set as the task executor sets them.
 */
final class RpaRun implements AutoCloseable {

    /** Headless Chromium, as a flow's or robot's "goog:chromeOptions" capability (a Groovy map). */
    static final String HEADLESS_CHROME = "<capability name='goog:chromeOptions'><script language='groovy'>"
            + "[args: ['--headless', '--no-sandbox', '--disable-gpu', '--disable-background-networking',"
            + " '--disable-component-update', '--disable-sync', '--no-first-run']]</script></capability>";

    /** Types into #q, clicks #go, and #out shows "Hello " + the text. */
    private static final String PAGE = "<html><head><title>Greeter</title></head><body><input id='q'><button id='go' onclick=\""
            + "document.getElementById('out').textContent='Hello '+document.getElementById('q').value\">Go</button>"
            + "<div id='out'></div></body></html>";

    /**
     * Package-visible so tests can read its ports and its session reconnect count directly.
     */
    final RpaBotStandIn bot;
    private final HttpServer site;

    RpaRun() throws IOException {
        // Port 0 lets the OS pick a free port, and backlog 0 takes the system default; pageUrl
        // reads the chosen port back.
        site = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        site.createContext("/page.html", exchange -> {
            // sendResponseHeaders needs the byte length, not the char count, to send a
            // fixed-length body.
            byte[] body = PAGE.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        site.start();
        bot = RpaBotStandIn.start(0, 0, "chromedriver");
    }

    String pageUrl() {
        return "http://127.0.0.1:" + site.getAddress().getPort() + "/page.html";
    }

    Scraper scraper(String config) {
        // Each call parses the config again and returns a fresh scraper.
        Scraper scraper = new Scraper(new ScraperConfiguration(new InputSource(new StringReader(config))), ".");
        scraper.addVariableToContext("rpaBotRelayPort", String.valueOf(bot.getRelayPort()));
        scraper.addVariableToContext("rpaBotAgentPort", String.valueOf(bot.getAgentPort()));
        scraper.addVariableToContext("pageUrl", pageUrl());
        return scraper;
    }

    @Override
    public void close() {
        // stop(0) returns without waiting for exchanges still in progress.
        bot.close();
        site.stop(0);
    }
}
