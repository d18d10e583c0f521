package stubs.rpa;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the RPA bot on the worker's machine, not the real bot: its two local endpoints.
 * <ul>
 * <li>Agent (HTTP on 127.0.0.1:agentPort): {@code POST /api/unit/rdp/session} reconnects the unit's
 * RDP session. This machine has no RDP session, so a reconnect is only counted; answers 200.
 * Other paths give 404, other methods 405.</li>
 * <li>Relay (127.0.0.1:relayPort): the WebDriver endpoint robots open their browser sessions on.
 * Here it is a chromedriver process (Debian's chromium-driver) listening on that port.</li>
 * </ul>
 * Run it with {@code java stubs.rpa.RpaBotStandIn [agentPort [relayPort [chromedriver]]]}.
 */
public class RpaBotStandIn implements AutoCloseable {

    private static final String RDP_SESSION_PATH = "/api/unit/rdp/session";

    private final HttpServer agent;
    private final Process relay;
    private final int relayPort;
    private final AtomicInteger sessionReconnects = new AtomicInteger();

    private RpaBotStandIn(int agentPort, int relayPort, String chromedriver) throws IOException {
        agent = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), agentPort), 0);
        agent.createContext("/", this::handleAgent);
        agent.start();
        this.relayPort = relayPort == 0 ? freePort() : relayPort;
        relay = new ProcessBuilder(chromedriver, "--port=" + this.relayPort)
                .redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                .start();
        awaitRelay();
    }

    /**
     * Ports 0 take free ones.
     */
    public static RpaBotStandIn start(int agentPort, int relayPort, String chromedriver) throws IOException {
        return new RpaBotStandIn(agentPort, relayPort, chromedriver);
    }

    public static void main(String[] args) throws IOException {
        RpaBotStandIn bot = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? Integer.parseInt(args[1]) : 0,
                args.length > 2 ? args[2] : "chromedriver");
        Runtime.getRuntime().addShutdownHook(new Thread(bot::close));
        System.out.println("RPA bot stand-in: agent port " + bot.getAgentPort() + ", relay port " + bot.getRelayPort());
    }

    public int getAgentPort() {
        return agent.getAddress().getPort();
    }

    public int getRelayPort() {
        return relayPort;
    }

    public int getSessionReconnects() {
        return sessionReconnects.get();
    }

    private void handleAgent(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        int status;
        if (!RDP_SESSION_PATH.equals(exchange.getRequestURI().getPath())) {
            status = 404;
        } else if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
        } else {
            sessionReconnects.incrementAndGet();
            status = 200;
        }
        byte[] body = (status == 200 ? "" : "{\"status\":" + status + "}").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private void awaitRelay() throws IOException {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            if (!relay.isAlive()) {
                throw new IOException("chromedriver exited with " + relay.exitValue());
            }
            try (Socket ignored = new Socket(InetAddress.getLoopbackAddress(), relayPort)) {
                return;
            } catch (IOException notYet) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IOException(e);
                }
            }
        }
        close();
        throw new IOException("chromedriver did not listen on port " + relayPort);
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    @Override
    public void close() {
        agent.stop(0);
        relay.destroy();
        try {
            if (!relay.waitFor(5, TimeUnit.SECONDS)) {
                relay.destroyForcibly();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
