package com.dorsadex.dorsatix.plugin.automl;

import static com.zallero.crowdcontrol.dorsatix.plugin.PluginTestSupport.scraper;
import static com.zallero.crowdcontrol.dorsatix.plugin.PluginTestSupport.taskItem;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zallero.crowdcontrol.dorsatix.RunDto;

import org.dorsatix.runtime.Scraper;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.automl.AutoMlServicesStandIn;

/**
 * automl-train-start, automl-train-status and automl-execute against the AutoML services stand-in.
 */
class AutoMlPluginsTest {

    private static AutoMlServicesStandIn automl;

    @BeforeAll
    static void start() throws Exception {
        automl = AutoMlServicesStandIn.start(0, "ml", "pw", 0);
    }

    @AfterAll
    static void stop() {
        automl.close();
    }

    private static Scraper automlScraper(String body, String endpoint) {
        Scraper scraper = scraper("<config>" + body + "</config>");
        scraper.addVariableToContext("automlServicesEndpoint", endpoint);
        scraper.addVariableToContext("automlServicesUsername", "ml");
        scraper.addVariableToContext("automlServicesPassword", "pw");
        scraper.addVariableToContext("item", taskItem("root-run", new RunDto()));
        return scraper;
    }

    private static JsonObject result(Scraper scraper, String name) {
        // The plugin stores its result as a value whose text form is a JSON object, so the value
        // is parsed back from that text.
        return JsonParser.parseString(scraper.getContext().getVar(name).toString()).getAsJsonObject();
    }

    @Test
    void trainsReportsAndExecutesModel() {
        // The four var-defs run in document order: start a training, read its status, execute the
        // model on the ${doc} text, and read the status of a model that was never trained.
        Scraper scraper = automlScraper("<var-def name='started'><automl-train-start version='1' model-id='invoice' "
                + "model-artifact-id='art-1' fields='total,date' parameters='{\"epochs\":3,\"fields\":\"x\"}'/></var-def>"
                + "<var-def name='status'><automl-train-status version='1' model-id='invoice'/></var-def>"
                + "<var-def name='executed'><automl-execute version='1' model-id='invoice' document='${doc}'/></var-def>"
                + "<var-def name='unknown'><automl-train-status version='1' model-id='nope'/></var-def>", automl.getEndpoint());
        // This must be set before execute so that ${doc} in the execute element resolves.
        scraper.addVariableToContext("doc", "Invoice\ntotal: 42.00\ndate: 2026-01-31");

        scraper.execute();

        JsonObject started = result(scraper, "started");
        assertThat(started.get("status").getAsString()).isEqualTo("200 OK");
        assertThat(started.getAsJsonObject("body").getAsJsonObject("result").get("trainingStatus").getAsString()).isEqualTo("COMPLETED");
        assertThat(started.getAsJsonObject("body").get("correlationId").getAsString()).isNotBlank();
        // The first recorded request is the training start, as method, path and run id. The
        // "epochs" entry from parameters is passed through. The request's "fields" value is
        // total,date from the fields attribute, not the "x" given under that key in parameters.
        assertThat(automl.getRequests().get(0)).startsWith("POST /trainings root-run ")
                .contains("\"id\":\"invoice\"", "\"artifactId\":\"art-1\"", "\"fields\":\"total,date\"", "\"epochs\":3");
        assertThat(result(scraper, "status").getAsJsonObject("body").get("trainingStatus").getAsString()).isEqualTo("COMPLETED");
        JsonObject output = result(scraper, "executed").getAsJsonObject("body").getAsJsonObject("result").getAsJsonObject("output");
        assertThat(output.get("total").getAsString()).isEqualTo("42.00");
        assertThat(output.get("date").getAsString()).isEqualTo("2026-01-31");
        JsonObject unknown = result(scraper, "unknown");
        // For an unknown model the body is a plain string, not an object.
        assertThat(unknown.get("status").getAsString()).isEqualTo("404 NOT_FOUND");
        assertThat(unknown.get("body").getAsString()).isEqualTo("Model nope has no training");
    }

    @Test
    void otherFailuresAreBadGateway() {
        // Malformed parameters JSON and an endpoint the test expects to be unreachable both end as
        // 502 results, not as exceptions.
        Scraper scraper = automlScraper("<var-def name='badJson'><automl-execute version='1' model-id='m' document='d' parameters='{oops'/></var-def>"
                + "<var-def name='down'><automl-train-status version='1' model-id='m'/></var-def>", "http://127.0.0.1:9");

        scraper.execute();

        assertThat(result(scraper, "badJson").get("status").getAsString()).isEqualTo("502 BAD_GATEWAY");
        assertThat(result(scraper, "down").get("status").getAsString()).isEqualTo("502 BAD_GATEWAY");
    }

    @Test
    void blankEndpointFails() {
        // An endpoint of a single space counts as missing, and unlike the other failures this one
        // throws.
        Scraper scraper = automlScraper("<automl-train-status version='1' model-id='m'/>", " ");

        assertThatThrownBy(scraper::execute).isInstanceOf(IllegalStateException.class)
                .hasMessage("AutoML services endpoint is not provided.");
    }
}
