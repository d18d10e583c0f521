/*
 * Starts the S3Mock executable jar from the test classpath as a separate JVM bound to 127.0.0.1.
 * start then blocks until the HTTP port accepts connections. getEndpoint builds the address from
 * that port, and close stops the process.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.s3;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

/**
 * Adobe S3Mock (its executable jar from the test classpath) started on 127.0.0.1 for one test class.
 */
final class S3Mock implements AutoCloseable {

    private final Process process;
    private final int httpPort;

    private S3Mock(Process process, int httpPort) {
        this.process = process;
        this.httpPort = httpPort;
    }

    static S3Mock start() throws IOException, InterruptedException {
        // The first classpath entry containing "s3mock" and ending in "-exec.jar" is used; if none
        // exists an IllegalStateException is thrown before any process starts.
        String jar = Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator))
                .filter(entry -> entry.contains("s3mock") && entry.endsWith("-exec.jar"))
                .findFirst().orElseThrow(() -> new IllegalStateException("S3Mock exec jar is not on the test classpath"));
        int httpPort = freePort();
        Path log = Files.createTempFile("s3mock", ".log");
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        // testkit on loader.path binds S3Mock's second connector (httpPort) to 127.0.0.1 as well
        Process process = new ProcessBuilder(List.of(java, "-cp", jar, "-Dloader.path=" + System.getProperty("s3mock.loader.path"),
                "org.springframework.boot.loader.launch.PropertiesLauncher", "--jnw.test.s3mock.address=127.0.0.1",
                "--server.address=127.0.0.1", "--server.port=" + freePort(),
                "--com.adobe.testing.s3mock.httpPort=" + httpPort))
                .redirectErrorStream(true).redirectOutput(log.toFile()).start();
        S3Mock s3Mock = new S3Mock(process, httpPort);
        // Polls every 200 ms for up to 90 seconds. A dead process or a passed deadline ends the
        // wait, destroys the process and puts the combined output log into the exception.
        long deadline = System.currentTimeMillis() + 90_000;
        while (true) {
            try (Socket ignored = new Socket("127.0.0.1", httpPort)) {
                return s3Mock;
            } catch (IOException notYet) {
                if (!process.isAlive() || System.currentTimeMillis() > deadline) {
                    s3Mock.close();
                    throw new IllegalStateException("S3Mock did not start: " + Files.readString(log));
                }
                Thread.sleep(200);
            }
        }
    }

    String getEndpoint() {
        return "http://127.0.0.1:" + httpPort;
    }

    /**
     * Binding port 0 makes the OS pick an unused port; the socket is closed before returning so
     * S3Mock can bind it.
     */
    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Override
    public void close() {
        // destroy asks the process to terminate and returns without waiting for it to exit.
        process.destroy();
    }
}
