package com.zallero.crowdcontrol.dorsatix.plugin.automation;

import static com.zallero.crowdcontrol.dorsatix.plugin.PluginTestSupport.scraper;
import static com.zallero.crowdcontrol.dorsatix.plugin.PluginTestSupport.taskItem;
import static org.assertj.core.api.Assertions.assertThat;

import com.dorsadex.utils.security.DatabaseProperties;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zallero.crowdcontrol.dorsatix.RunDto;
import com.zallero.crowdcontrol.dorsatix.plugin.datastore.dto.AutomationInfoDto;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.dorsatix.runtime.Scraper;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.automl.AutomationAppStandIn;

/**
 * automation-start-eval, automation-extract and automation-get-eval-result against the automation
 * application stand-in, with the task's data store in PostgreSQL (.ci/services/postgresql.sh).
 */
class AutomationPluginsTest {

    private static final String DB_URL = "jdbc:postgresql://127.0.0.1:5432/dorsatix";

    private static AutomationAppStandIn app;

    @BeforeAll
    static void start() throws Exception {
        // The credentials given here are the same ones automationScraper later puts into the
        // context; the URL is always read back through getUrl, so no port is assumed.
        app = AutomationAppStandIn.start(0, "auto", "pw");
    }

    @AfterAll
    static void stop() {
        // The server is shared by both tests, so requests recorded by one stay visible to the
        // other; this is why withoutApplicationUrlNothingIsSent compares counts rather than
        // expecting an empty list.
        app.close();
    }

    private static Scraper automationScraper(String body, boolean withApp) {
        Scraper scraper = scraper("<config>" + body + "</config>");
        // With withApp false the three connection variables are simply absent, which is the case
        // withoutApplicationUrlNothingIsSent checks.
        if (withApp) {
            scraper.addVariableToContext("automationAppUrl", app.getUrl());
            scraper.addVariableToContext("automationUser", "auto");
            scraper.addVariableToContext("automationPassword", "pw");
        }
        // The run's original campaign uuid "orig-1" is one of the columns the data-store cleanup
        // matches on.
        RunDto run = new RunDto();
        AutomationInfoDto automationInfo = new AutomationInfoDto();
        automationInfo.setOriginalCampaignUuid("orig-1");
        run.setAutomationInfo(automationInfo);
        scraper.addVariableToContext("item", taskItem("root-run", run));
        return scraper;
    }

    private static JsonObject result(Scraper scraper, String name) {
        // Fails if the variable's text is not a JSON object; tests read its responseStatus and
        // responseBody fields.
        return JsonParser.parseString(scraper.getContext().getVar(name).toString()).getAsJsonObject();
    }

    @Test
    void evaluationAndExtractionRunOnTheApplication() throws Exception {
        // The connection and statement close even if an assertion fails; the table is then left
        // behind, and the next run's DROP TABLE IF EXISTS removes it.
        try (Connection db = DriverManager.getConnection(DB_URL, "dorsatix", "dorsatix"); Statement sql = db.createStatement()) {
            sql.execute("DROP TABLE IF EXISTS \"ds_WFML_Job_Data\"");
            sql.execute("CREATE TABLE \"ds_WFML_Job_Data\" (id int, status varchar(20), tags varchar(50), modelversion varchar(20), originalcampaignuuid varchar(50))");
            // Row 1 matches the task in every column. Each other row differs in exactly one: row 2
            // has status DONE, row 3 model version 3, row 4 campaign orig-2. The doubled quote
            // stores the tag inv'oice, so a quote in the tag reaches the data-store query.
            sql.execute("INSERT INTO \"ds_WFML_Job_Data\" VALUES (1, 'PREPARING', 'inv''oice', '2', 'orig-1'), (2, 'DONE', 'inv''oice', '2', 'orig-1'),"
                    + " (3, 'PREPARING', 'inv''oice', '3', 'orig-1'), (4, 'PREPARING', 'inv''oice', '2', 'orig-2')");
            // The two extracts differ only in api-version, which gives two response shapes. The
            // same egid is polled twice, so the evaluation is seen first as RUNNING and then as
            // COMPLETED.
            Scraper scraper = automationScraper("<var-def name='eval'><automation-start-eval model-name='invoice' model-version='2' egid='g-1' parameters='{\"threshold\":0.5}'/></var-def>"
                    + "<var-def name='v1'><automation-extract model-name='invoice' model-version='2' egid='g-1' experiment-id='e-1' document='${doc}'/></var-def>"
                    + "<var-def name='v2'><automation-extract api-version='2' model-name='invoice' model-version='2' egid='g-1' experiment-id='e-1' document='${doc}'/></var-def>"
                    + "<var-def name='status'><automation-get-eval-result egid='g-1'/></var-def>"
                    + "<var-def name='status2'><automation-get-eval-result egid='g-1'/></var-def>", true);
            // Lines of "name: value"; v1 returns them as an entities list and v2 as a fields map.
            scraper.addVariableToContext("doc", "total: 42.00\nvendor: ACME");
            DatabaseProperties store = new DatabaseProperties();
            store.setUrl(DB_URL);
            store.setUsername("dorsatix");
            store.setPassword("dorsatix");
            scraper.addVariableToContext("dataStoreProperties", store);
            // The tag with its quote and model version "2", together with the run's original
            // campaign, select which job rows the plugins clear.
            scraper.addVariableToContext("_sys_automation_tags", "inv'oice");
            scraper.addVariableToContext("model_version", "2");

            scraper.execute();

            assertThat(result(scraper, "eval").get("responseStatus").getAsString()).isEqualTo("200");
            // The first recorded request is the start-eval POST; its line carries the root run
            // uuid from the item, and its body holds the egid and the parameters JSON.
            assertThat(app.getRequests().get(0)).startsWith("POST /startEval root-run ").contains("\"experimentGroupId\":\"g-1\"", "\"threshold\":0.5");
            assertThat(result(scraper, "v1").get("responseBody").getAsString())
                    .isEqualTo("{\"entities\":[{\"name\":\"total\",\"value\":\"42.00\"},{\"name\":\"vendor\",\"value\":\"ACME\"}]}");
            assertThat(result(scraper, "v2").get("responseBody").getAsString())
                    .isEqualTo("{\"model\":\"invoice:2\",\"experiment\":\"g-1/e-1\",\"fields\":{\"total\":\"42.00\",\"vendor\":\"ACME\"}}");
            assertThat(result(scraper, "status").get("responseBody").getAsString()).contains("\"status\":\"RUNNING\"");
            assertThat(result(scraper, "status2").get("responseBody").getAsString()).contains("\"status\":\"COMPLETED\"");
            List<Integer> left = new ArrayList<>();
            try (ResultSet rows = sql.executeQuery("SELECT id FROM \"ds_WFML_Job_Data\" ORDER BY id")) {
                while (rows.next()) {
                    left.add(rows.getInt(1));
                }
            }
            // Only row 1 is gone. Each surviving row mismatches in a single column, so the delete
            // required status, tags, model version and original campaign all to match.
            assertThat(left).containsExactly(2, 3, 4);
            sql.execute("DROP TABLE \"ds_WFML_Job_Data\"");
        }
    }

    @Test
    void withoutApplicationUrlNothingIsSent() {
        // Counted first because the shared server still holds requests from the other test.
        int before = app.getRequests().size();
        Scraper scraper = automationScraper("<var-def name='eval'><automation-start-eval model-name='m' egid='g'/></var-def>"
                + "<var-def name='status'><automation-get-eval-result egid='g'/></var-def>", false);

        scraper.execute();

        // Without a URL the plugins do not fail; they return status "0" and body "none", and the
        // request count stays as it was.
        assertThat(result(scraper, "eval").get("responseStatus").getAsString()).isEqualTo("0");
        assertThat(result(scraper, "eval").get("responseBody").getAsString()).isEqualTo("none");
        assertThat(result(scraper, "status").get("responseStatus").getAsString()).isEqualTo("0");
        assertThat(app.getRequests()).hasSize(before);
    }
}
