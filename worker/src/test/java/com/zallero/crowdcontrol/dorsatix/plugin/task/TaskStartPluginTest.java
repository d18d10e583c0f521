/*
 * Tests the task-start plugin against a ControlTowerInternalApi server that is started once and
 * knows a single campaign, "c-2". taskScraper adds the host, the context path and the bot user's
 * credentials. Each test then takes the last task the server recorded and compares its fields with
 * the plugin attributes. Tasks pile up on the shared server across tests, which is why every check
 * reads the last element and not a fixed index.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.task;

import static com.zallero.crowdcontrol.dorsatix.plugin.PluginTestSupport.scraper;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.dorsadex.utils.security.Credentials;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.dorsatix.exception.PluginException;
import org.dorsatix.runtime.Scraper;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.controltower.ControlTowerInternalApi;

/**
 * task-start against the Control Tower internal API stand-in.
 */
class TaskStartPluginTest {

    private static ControlTowerInternalApi controlTower;

    @BeforeAll
    static void start() throws Exception {
        controlTower = ControlTowerInternalApi.start(0, "/ct");
        // Only c-2 is registered, so any other campaign uuid is rejected by the server.
        controlTower.addCampaign("c-2");
    }

    @AfterAll
    static void stop() {
        controlTower.close();
    }

    private static Scraper taskScraper(String body) {
        Scraper scraper = scraper("<config>" + body + "</config>");
        scraper.addVariableToContext("internalApplicationHost", controlTower.getHost());
        scraper.addVariableToContext("internalApplicationContextPath", "/ct");
        // The user name in these credentials becomes the task's author.
        scraper.addVariableToContext("userInternalCredentials", new Credentials("bot-user", "pw"));
        return scraper;
    }

    @Test
    void startsRunOnOtherCampaign() {
        // &#10; is an XML newline entity, so main-data is three lines: a header and two rows. The
        // response counts 3 records.
        Scraper scraper = taskScraper("<var-def name='started'><task-start campaign-uuid='c-2' "
                + "main-data='title,price&#10;Dune,10&#10;Emma,12' block-size='2' skip-bad-lines='false' gold-percentage='0.5' tags='t1'/></var-def>");

        scraper.execute();

        JsonObject response = JsonParser.parseString(scraper.getContext().getVar("started").toString()).getAsJsonObject();
        assertThat(response.get("records").getAsInt()).isEqualTo(3);
        JsonObject task = controlTower.getTasks().get(controlTower.getTasks().size() - 1);
        assertThat(task.get("runUuid").getAsString()).isEqualTo(response.get("runUuid").getAsString());
        assertThat(task.get("author").getAsString()).isEqualTo("bot-user");
        // mainData travels as base64; decoding it as UTF-8 restores the attribute text with its
        // newlines.
        assertThat(new String(Base64.getDecoder().decode(task.get("mainData").getAsString()), StandardCharsets.UTF_8))
                .isEqualTo("title,price\nDune,10\nEmma,12");
        assertThat(task.get("blockSize").getAsInt()).isEqualTo(2);
        assertThat(task.get("skipBadLines").getAsBoolean()).isFalse();
        assertThat(task.get("goldPercentage").getAsDouble()).isEqualTo(0.5);
        // No workforce attribute is given, so the field is sent as JSON null.
        assertThat(task.get("workforceUuid").isJsonNull()).isTrue();
    }

    @Test
    void mainDataBytesUseTheDeclaredEncoding() {
        // In ISO-8859-1, ü is a single byte. Decoding with that charset yields "Zürich" only if
        // the plugin built the bytes with the declared encoding.
        Scraper scraper = taskScraper("<task-start campaign-uuid='c-2' main-data='city&#10;Zürich' encoding='ISO-8859-1'/>");

        scraper.execute();

        JsonObject task = controlTower.getTasks().get(controlTower.getTasks().size() - 1);
        assertThat(new String(Base64.getDecoder().decode(task.get("mainData").getAsString()), StandardCharsets.ISO_8859_1))
                .isEqualTo("city\nZürich");
    }

    @Test
    void rejectedStartCarriesServiceReason() {
        Scraper scraper = taskScraper("<task-start campaign-uuid='nope' main-data='a'/>");

        // The server's reason arrives as a quoted JSON string and is passed through inside the
        // plugin's message.
        assertThatThrownBy(scraper::execute).isInstanceOf(PluginException.class)
                .hasMessage("Failed to start task : \"Campaign nope does not exist\"");
    }
}
