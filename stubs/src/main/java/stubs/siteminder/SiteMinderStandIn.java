package stubs.siteminder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * Stand-in for the SiteMinder password client jar, not the real one: run as
 * {@code java -jar <jar> --sa <serviceUrl> --ks <keystore> --kp <pass> --ts <truststore> --tp <pass>
 * --hn <host> --ha <alias>}, it prints the secret stored for the alias in the properties file given
 * as the service address (--sa). An unknown alias prints to standard error and exits with 1.
 */
public final class SiteMinderStandIn {

    private SiteMinderStandIn() {
    }

    public static void main(String[] args) throws IOException {
        String store = null;
        String alias = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if ("--sa".equals(args[i])) {
                store = args[i + 1];
            } else if ("--ha".equals(args[i])) {
                alias = args[i + 1];
            }
        }
        Properties secrets = new Properties();
        if (store != null && Files.isRegularFile(Path.of(store))) {
            try (var reader = Files.newBufferedReader(Path.of(store), StandardCharsets.UTF_8)) {
                secrets.load(reader);
            }
        }
        String secret = alias == null ? null : secrets.getProperty(alias);
        if (secret == null) {
            System.err.println("No secret for alias " + alias);
            System.exit(1);
        }
        System.out.println(secret);
    }
}
