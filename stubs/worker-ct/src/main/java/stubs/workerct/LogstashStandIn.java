package stubs.workerct;

/*
 * Stand-in for a Logstash TCP input (json_lines codec): accepts connections on 127.0.0.1 and prints
 * each received line as "METRIC <json>" (and keeps them for callers in the same process).
 * Run: --port=5044
 */

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class LogstashStandIn implements AutoCloseable {
    private final ServerSocket serverSocket;
    private final BlockingQueue<String> lines = new LinkedBlockingQueue<>();

    private LogstashStandIn(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(this::accept, "logstash-stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public static LogstashStandIn start(int port) throws IOException {
        return new LogstashStandIn(port);
    }

    public static void main(String[] argv) throws IOException {
        LogstashStandIn logstash = start(new Args(argv).getInt("port", 5044));
        System.out.println("Logstash stand-in on 127.0.0.1:" + logstash.port());
        Runtime.getRuntime().addShutdownHook(new Thread(logstash::close));
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public BlockingQueue<String> lines() {
        return lines;
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread reader = new Thread(() -> read(socket), "logstash-stand-in-reader");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void read(Socket socket) {
        try (socket; BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                System.out.println("METRIC " + line);
                lines.add(line);
            }
        } catch (IOException e) {
            // connection closed by the sender
        }
    }

    @Override
    public void close() {
        try {
            serverSocket.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
