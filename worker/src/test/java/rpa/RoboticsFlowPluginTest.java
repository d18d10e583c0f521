/*
 * Tests the robotics-flow and robot plugins in a shared RpaRun. It checks that a failure in the
 * flow body closes sessions that robots left open, and that a flow cannot run without
 * capabilities. It also checks that robot must sit inside a flow and that the selenium plugin
 * rejects an unknown browser. DRIVER is a groovy expression that scripts evaluate to capture the
 * current driver into a variable.
 */
package rpa;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.zallero.crowdcontrol.dorsatix.PluginExecutionData;

import java.util.HashMap;
import java.util.Map;

import org.dorsatix.exception.PluginException;
import org.dorsatix.runtime.Scraper;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.openqa.selenium.remote.RemoteWebDriver;

class RoboticsFlowPluginTest {

    private static final String DRIVER = "com.dorsadex.rpa.helpers.utils.ApiUtils.getDriver()";

    private static RpaRun run;

    @BeforeAll
    static void start() throws Exception {
        run = new RpaRun();
    }

    @AfterAll
    static void stop() {
        run.close();
    }

    @Test
    void closesItsDriversWhenTheBodyFails() {
        // Both robots set close-on-completion to false, and the second joins the first's session
        // through session-id='kept'. The final script throws, so only the flow's failure handling
        // can end that session.
        Scraper scraper = run.scraper("<config><robotics-flow>" + RpaRun.HEADLESS_CHROME
                + "<robot name='kept' close-on-completion='false'>"
                + "<var-def name='kept'><script language='groovy'>" + DRIVER + "</script></var-def></robot>"
                + "<robot name='second' session-id='kept' close-on-completion='false'>"
                + "<var-def name='reused'><script language='groovy'>" + DRIVER + "</script></var-def></robot>"
                + "<script language='groovy'>throw new IllegalStateException('page broke')</script>"
                + "</robotics-flow></config>");
        Map<String, PluginExecutionData> records = new HashMap<>();
        // The flow records its outcome in this map under its own name; the failure raises its fail
        // count to 1.
        scraper.addVariableToContext("pluginsExecutionRecords", records);

        assertThatThrownBy(scraper::execute).isInstanceOf(PluginException.class).hasMessageContaining("page broke");

        RemoteWebDriver kept = (RemoteWebDriver) scraper.getContext().getVar("kept").getWrappedObject();
        // the second robot continued the first one's session; the flow's failure closed the session both kept
        assertThat(scraper.getContext().getVar("reused").getWrappedObject()).isSameAs(kept);
        // A null session id means the driver was quit.
        assertThat(kept.getSessionId()).isNull();
        assertThat(records.get("robotics-flow").getFailCount()).isEqualTo(1);
    }

    @Test
    void needsARobotInsideRobotsNeedAFlowAndAKnownDriver() {
        // Snapshot taken before the run. A flow without capabilities must fail before reconnecting
        // a session, so the count stays unchanged.
        int reconnects = run.bot.getSessionReconnects();

        assertThatThrownBy(run.scraper("<config><robotics-flow><var-def name='x'>1</var-def></robotics-flow></config>")::execute)
                .isInstanceOf(IllegalStateException.class).hasMessageContaining("capabilities have not been found");
        assertThat(run.bot.getSessionReconnects()).isEqualTo(reconnects);

        assertThatThrownBy(run.scraper("<config><robot driver='chrome'/></config>")::execute)
                .isInstanceOf(PluginException.class).hasMessageContaining("<robot> must run inside <robotics-flow>");

        // the older selenium plugin may run alone, but only with a browser it knows
        assertThatThrownBy(run.scraper("<config><selenium browser='netscape'/></config>")::execute)
                .isInstanceOf(PluginException.class).hasMessageContaining("'netscape' is not supported");
    }
}
