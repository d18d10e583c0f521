package bundle;

/**
 * Source of a sample bot config bundle (jar) to publish on the Nexus stand-in: a class that is on
 * no classpath of the worker, used by bundle-config.xml.
 */
public class Greeter {
    public static String greet(String name) {
        return "Hello from the bundle, " + name;
    }
}
