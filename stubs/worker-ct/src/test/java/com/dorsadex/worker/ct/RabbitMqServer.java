package com.dorsadex.worker.ct;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Path;

/**
 * The worker's tests run against a real RabbitMQ on 127.0.0.1:5672; when none answers, the
 * project's service script installs and starts Debian's rabbitmq-server.
 */
public final class RabbitMqServer {

    private RabbitMqServer() {
    }

    public static synchronized void ensureRunning() throws IOException, InterruptedException {
        if (answers()) {
            return;
        }
        Path script = Path.of("..", "..", ".ci", "services", "rabbitmq.sh").toAbsolutePath().normalize();
        Process process = new ProcessBuilder("bash", script.toString()).inheritIO().start();
        if (process.waitFor() != 0 || !answers()) {
            throw new IllegalStateException("RabbitMQ is not available on 127.0.0.1:5672");
        }
    }

    private static boolean answers() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", 5672), 1000);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
