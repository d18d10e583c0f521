/*
 * Opens remote WebDriver sessions through a relay URL and pairs each session with its name and
 * type. open filters the robot's capability map into a fresh MutableCapabilities and maps the
 * universal type onto browserName "chrome". For Chrome sessions it folds the extra.* flags into
 * the goog:chromeOptions args before the RemoteWebDriver is created. The returned Driver holds
 * that session until close quits it.
 */
package com.dorsadex.rpa.driver;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.openqa.selenium.MutableCapabilities;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.remote.RemoteWebDriver;

/**
 * A robot's driver: a WebDriver session opened through the RPA bot relay, which speaks the
 * WebDriver protocol.
 * <p>
 * The "universal" driver (browser and desktop automation on the bot) is a plain stand-in here: it
 * opens a Chrome session like the "chrome" driver and keeps its desktop-only capabilities
 * (SEARCH_ALL_WINDOWS, CLOSE_ALL_WINDOWS) without acting on them.
 * <p>
 * Capabilities named like W3C ones (standard names and "vendor:name") go to the session as they
 * are. The robot's own "extra.*" capabilities become browser arguments of Chrome sessions;
 * every other name stays with the robot and is not sent.
 */
public class Driver {

    public static final String UNIVERSAL = "universal";
    public static final String EXTRA_START_IN_PRIVATE = "extra.start.in.private";
    public static final String EXTRA_BLOCK_IMAGES = "extra.block.images";
    public static final String EXTRA_MAXIMIZE_ON_STARTUP = "extra.maximize.on.startup";

    private static final String CHROME_OPTIONS = "goog:chromeOptions";

    private final DriverInfo driverInfo;
    private final WebDriver webDriver;

    public Driver(DriverInfo driverInfo, WebDriver webDriver) {
        this.driverInfo = driverInfo;
        this.webDriver = webDriver;
    }

    /**
     * Opens a new session of the given driver type through the relay.
     */
    public static Driver open(String name, String type, String relayUrl, Map<String, Object> capabilities) {
        // Built fresh so that only the filtered keys reach the session: for example
        // {"goog:chromeOptions": ..., "extra.block.images": "true", "timeout": 5} keeps only the
        // first key.
        MutableCapabilities sessionCapabilities = new MutableCapabilities();
        capabilities.forEach((key, value) -> {
            if (key.contains(":") || isW3cName(key)) {
                sessionCapabilities.setCapability(key, value);
            }
        });
        // browserName is set after the copy loop, so it overrides any browserName given in the
        // capabilities map.
        String browserName = UNIVERSAL.equals(type) ? "chrome" : type;
        sessionCapabilities.setCapability("browserName", browserName);
        // addChromeArguments reads the goog:chromeOptions already copied above, so an args list
        // given by the caller is extended rather than replaced.
        if ("chrome".equals(browserName)) {
            addChromeArguments(sessionCapabilities, capabilities);
        }
        URL url;
        try {
            // new URL only checks the syntax; the relay is first contacted when the
            // RemoteWebDriver constructor starts the session.
            url = new URL(relayUrl);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("Bad relay URL: " + relayUrl, e);
        }
        // DriverInfo keeps the type as given, so a universal driver still reports "universal" even
        // though its session runs Chrome.
        return new Driver(new DriverInfo(name, type), new RemoteWebDriver(url, sessionCapabilities));
    }

    @SuppressWarnings("unchecked")
    private static void addChromeArguments(MutableCapabilities sessionCapabilities, Map<String, Object> capabilities) {
        Object given = sessionCapabilities.getCapability(CHROME_OPTIONS);
        // The options map and the args list are copied before anything is appended, so objects the
        // caller passed in are left unchanged; a goog:chromeOptions value that is not a map is
        // replaced by a new empty map.
        Map<String, Object> options = given instanceof Map ? new HashMap<>((Map<String, Object>) given) : new HashMap<>();
        List<Object> arguments = options.get("args") instanceof List ? new ArrayList<>((List<Object>) options.get("args")) : new ArrayList<>();
        // Each flag that is set appends its argument once per call, in this fixed order:
        // incognito, images off, maximized.
        if (isTrue(capabilities.get(EXTRA_START_IN_PRIVATE))) {
            arguments.add("--incognito");
        }
        if (isTrue(capabilities.get(EXTRA_BLOCK_IMAGES))) {
            arguments.add("--blink-settings=imagesEnabled=false");
        }
        if (isTrue(capabilities.get(EXTRA_MAXIMIZE_ON_STARTUP))) {
            arguments.add("--start-maximized");
        }
        options.put("args", arguments);
        // Putting the new map back replaces the copied entry, and afterwards the args key is
        // always present, even when the list is empty.
        sessionCapabilities.setCapability(CHROME_OPTIONS, options);
    }

    private static boolean isTrue(Object value) {
        // parseBoolean ignores case, so "TRUE" and Boolean.TRUE count as true while "1" or "yes"
        // do not.
        return value != null && Boolean.parseBoolean(value.toString());
    }

    /**
     * An exact, case-sensitive match against the standard capability names; vendor names such as
     * "goog:chromeOptions" were already accepted by the colon test.
     */
    private static boolean isW3cName(String name) {
        switch (name) {
            case "browserName":
            case "browserVersion":
            case "platformName":
            case "acceptInsecureCerts":
            case "pageLoadStrategy":
            case "proxy":
            case "setWindowRect":
            case "timeouts":
            case "strictFileInteractability":
            case "unhandledPromptBehavior":
            case "webSocketUrl":
                return true;
            default:
                return false;
        }
    }

    public DriverInfo getDriverInfo() {
        return driverInfo;
    }

    public WebDriver getWebDriver() {
        return webDriver;
    }

    /**
     * Ends the session and closes its windows.
     */
    public void close() {
        // quit ends the remote session, after which this Driver's WebDriver cannot be used.
        webDriver.quit();
    }
}
