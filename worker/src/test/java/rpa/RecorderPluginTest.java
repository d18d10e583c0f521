/*
 * Drives the recorder plugin end to end: a stub control-tower service serves recorded scripts as
 * JSON, a scraper configuration wraps a headless Chrome robotics flow around a recorder element
 * pointing at a script id, and assertions read the resulting context variables. The stub and the
 * run are shared across all tests and started once, so each test registers its script under its
 * own id.
 */
package rpa;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import org.dorsatix.exception.PluginException;
import org.dorsatix.runtime.Scraper;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.controltower.ControlTowerInternalApi;

class RecorderPluginTest {

    /**
     * Passed both to the stub and to the scraper context, so the two must agree.
     */
    private static final String CONTEXT_PATH = "/ct";

    private static RpaRun run;
    private static ControlTowerInternalApi controlTower;

    @BeforeAll
    static void start() throws Exception {
        run = new RpaRun();
        // Port 0 is passed; the real host is read later through getHost.
        controlTower = ControlTowerInternalApi.start(0, CONTEXT_PATH);
    }

    @AfterAll
    static void stop() {
        controlTower.close();
        run.close();
    }

    private static Scraper scraper(String scriptUuid) {
        return scraper("", scriptUuid);
    }

    /**
     * The before fragment is spliced ahead of the robotics flow, letting a test add its own config
     * elements; the endpoint and bucket variables feed the image URLs built from script params.
     */
    private static Scraper scraper(String before, String scriptUuid) {
        Scraper scraper = run.scraper("<config>" + before + "<robotics-flow>" + RpaRun.HEADLESS_CHROME
                + "<recorder recorder-script-uuid='" + scriptUuid + "' close-all-windows='true'/></robotics-flow></config>");
        scraper.addVariableToContext("internalApplicationHost", controlTower.getHost());
        scraper.addVariableToContext("internalApplicationContextPath", CONTEXT_PATH);
        scraper.addVariableToContext("s3EndpointUrl", "http://storage.test");
        scraper.addVariableToContext("recorderImagesBucket", "recorder-images");
        return scraper;
    }

    @Test
    void contextOverridesRecordedValuesButNotSecretsAndInactiveActionsStayUnplayed() {
        // Exercises variable types, a nested group with an inactive click on a selector the page
        // lacks, a read back from the page and a script action that mutates variables.
        controlTower.putRecorderScript("rec-1", "{\"settings\": {\"timeout\": \"3\"},"
                + "\"variables\": ["
                + " {\"name\": \"query\", \"type\": \"TEXT\", \"value\": \"recorded\"},"
                + " {\"name\": \"answer\", \"type\": \"TEXT\", \"value\": \"\"},"
                + " {\"name\": \"visits\", \"type\": \"NUMBER\", \"value\": \"1.5\"},"
                + " {\"name\": \"password\", \"type\": \"SECRET\", \"value\": \"recorded-secret\"},"
                + " {\"name\": \"seen\", \"type\": \"TEXT\", \"value\": \"\"},"
                + " {\"name\": \"items\", \"type\": \"LIST\", \"value\": [\"x\"]},"
                + " {\"name\": \"image\", \"type\": \"TEXT\", \"value\": \"\"}],"
                + "\"actions\": ["
                + " {\"type\": \"open\", \"params\": {\"url\": \"" + run.pageUrl() + "\"}},"
                + " {\"type\": \"group\", \"actions\": ["
                + "   {\"type\": \"type\", \"params\": {\"selector\": \"#q\", \"variable\": \"query\"}},"
                + "   {\"type\": \"click\", \"params\": {\"selector\": \"#missing\"}, \"active\": false},"
                + "   {\"type\": \"click\", \"params\": {\"selector\": \"#go\"}}]},"
                + " {\"type\": \"read\", \"params\": {\"selector\": \"#out\", \"variable\": \"answer\"}},"
                + " {\"type\": \"script\", \"params\": {\"image\": \"logo.png\","
                + "   \"code\": \"visits = visits + 1; seen = password; items << 'c'; image = params.image\"}}]}");
        Scraper scraper = scraper("rec-1");
        // context values override recorded ones, except for secrets; lists come in as JSON
        scraper.addVariableToContext("query", "from context");
        scraper.addVariableToContext("password", "context-secret");
        scraper.addVariableToContext("items", "[\"a\",\"b\"]");

        scraper.execute();

        // The typed context value reached the page and was read back from #out.
        assertThat(scraper.getContext().getVar("answer").toString()).isEqualTo("Hello from context");
        // Recorded NUMBER 1.5 plus one gives 2.5.
        assertThat(scraper.getContext().getVar("visits").toString()).isEqualTo("2.5");
        // The secret keeps its recorded value although the context supplied another.
        assertThat(scraper.getContext().getVar("seen").toString()).isEqualTo("recorded-secret");
        // The context list [a, b] replaced the recorded [x], then the script appended c.
        assertThat(scraper.getContext().getVar("items").toString()).isEqualTo("[\"a\",\"b\",\"c\"]");
        // The image URL is endpoint, bucket, script id and file name joined by slashes.
        assertThat(scraper.getContext().getVar("image").toString()).isEqualTo("http://storage.test/recorder-images/rec-1/logo.png");
        // With close-all-windows set, no driver is left behind after playback.
        assertThat(com.dorsadex.rpa.helpers.utils.ApiUtils.getDriver()).isNull();
    }

    @Test
    void aNullScriptVariableDoesNotStopThePlayback() {
        controlTower.putRecorderScript("rec-2", "{\"variables\": [{\"name\": \"answer\", \"type\": \"TEXT\", \"value\": \"\"}],"
                + "\"actions\": [{\"type\": \"script\", \"params\": {\"code\": \"answer = 'played'\"}}]}");
        // The config script sets a context variable to null before the recorder runs.
        Scraper scraper = scraper("<script language='groovy'>note = null</script>", "rec-2");

        scraper.execute();

        assertThat(scraper.getContext().getVar("answer").toString()).isEqualTo("played");
    }

    @Test
    void imagesComeFromThePublicS3UrlWhenNoEndpointIsSet() {
        controlTower.putRecorderScript("rec-3", "{\"variables\": [{\"name\": \"image\", \"type\": \"TEXT\", \"value\": \"\"}],"
                + "\"actions\": [{\"type\": \"script\", \"params\": {\"image\": \"logo.png\", \"code\": \"image = params.image\"}}]}");
        Scraper scraper = scraper("rec-3");
        // Clearing the endpoint switches image URLs to the public S3 host, as asserted below.
        scraper.addVariableToContext("s3EndpointUrl", "");

        scraper.execute();

        assertThat(scraper.getContext().getVar("image").toString()).isEqualTo("https://s3.amazonaws.com/recorder-images/rec-3/logo.png");
    }

    @Test
    void failsOnAScriptTheServiceDoesNotHave() {
        // The stub holds no script under this id, so execute fails with a plugin error.
        assertThatThrownBy(scraper("no-such-script")::execute).isInstanceOf(PluginException.class);
    }
}
