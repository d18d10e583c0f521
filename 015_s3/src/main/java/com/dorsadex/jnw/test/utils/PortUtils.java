/*
 * Finds free TCP ports on the loopback interface and publishes a chosen one through a system
 * property, so separately started parts of a test JVM agree on it.
 */
package com.dorsadex.jnw.test.utils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

public final class PortUtils {

    private PortUtils() {
    }

    /**
     * True when nothing listens on the port on 127.0.0.1.
     */
    public static boolean isPortAvailable(int port) {
        try (ServerSocket socket = new ServerSocket(port, 1, InetAddress.getLoopbackAddress())) {
            socket.setReuseAddress(true);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The port in the system property; when unset, a free port is chosen and stored there, so every
     * later caller in this JVM gets the same port.
     */
    public static synchronized int getPortByPropertyName(String propertyName) {
        // synchronized keeps two threads from both finding the property unset and picking
        // different ports.
        final String value = System.getProperty(propertyName);
        if (value != null) {
            // Surrounding spaces are ignored; a non-numeric value throws NumberFormatException.
            return Integer.parseInt(value.trim());
        }
        final int port = findFreePort();
        System.setProperty(propertyName, Integer.toString(port));
        return port;
    }

    private static int findFreePort() {
        // Port 0 lets the operating system choose; the socket closes on return, freeing the port
        // for the caller.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException("No free port", e);
        }
    }
}
