/*
 * Builds the order-intake bundle without a server, applies changes to it and opens the written zip
 * to check the result. The bundle zip holds the business process as a nested zip, so tests unzip
 * twice to reach project.xml and query it with XPath, while top-level entries such as
 * meta-info.json and variation.json are read directly. Changes are only applied when getBundleZip
 * writes the zip, which is why a step that cannot be found fails there.
 */
package com.dorsadex.spoke.bundle;

import com.dorsadex.spoke.mock.ConfigurationPayload;
import com.dorsadex.spoke.mock.MockEtlStep;
import com.dorsadex.spoke.mock.MockStep;
import com.dorsadex.spoke.mock.SetName;
import com.dorsadex.spoke.mock.SetTags;
import com.dorsadex.spoke.mock.VariationName;
import com.dorsadex.spoke.zip.QuickAssetBundle;
import com.dorsadex.spoke.zip.QuickBusinessProcess;
import com.dorsadex.spoke.zip.QuickMetaInfo;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

/**
 * Modifies a bundle offline, as a test does before importing it, and reads back the rewritten
 * bundle.
 */
class AssetBundleModificationTest {

    /**
     * Loads the xml by absolute resource path and turns on multi-configuration with the payload
     * file, so the bundle carries a configuration_payload.json entry.
     */
    private static AssetBundle orderIntake() {
        return QuickAssetBundle.of(new QuickBusinessProcess(AssetBundleModificationTest.class, "/com/dorsadex/spoke/order-intake.xml"))
                .withMultiConfigurationEnabled(AssetBundleModificationTest.class, "/com/dorsadex/spoke/configuration_payload.json")
                .build();
    }

    @Test
    void mocksStepsAndRewritesNameTagsConfigurationAndVariation() throws Exception {
        // Changes under withBusinessProcess apply to the named inner zip; the configuration
        // payload and variation name apply to the bundle as a whole.
        AssetBundle bundle = orderIntake()
                .withBusinessProcess("order-intake.zip",
                        MockStep.named("Review order").fromString("<config><script>approve()</script></config>"),
                        MockEtlStep.named("Price order").withAnswer("currency", "EUR"),
                        SetName.to("Order intake (mocked)"),
                        SetTags.append("spoke"))
                .with(ConfigurationPayload.fromString("{\"region\": \"south\"}"))
                .with(VariationName.as("mocked"));

        // getBundleZip writes the bundle with all changes applied; the top-level entries are kept
        // for the checks further down.
        Map<String, byte[]> entries = unzip(java.nio.file.Files.readAllBytes(bundle.getBundleZip().toPath()));
        Document project = parse(unzip(entries.get("business-process/order-intake.zip")).get("project.xml"));
        var xpath = XPathFactory.newInstance().newXPath();

        // The human step became a machine step running the given content, under new keys.
        assertThat(xpath.evaluate("//campaignMap[campaign/title='Review order']/campaign/executingType", project)).isEqualTo("MACHINE");
        assertThat(xpath.evaluate("//campaignMap[campaign/title='Review order']/campaign/machineConfig/content", project))
                .isEqualTo("<config><script>approve()</script></config>");
        // The mocked step is given a new 36-character key, different from the value it is compared
        // against.
        assertThat(xpath.evaluate("//campaignMap[campaign/title='Review order']/campaign/uuid", project))
                .matches("[0-9a-f-]{36}").isNotEqualTo("6b1c1f0a-7c1e-4a55-9a43-3f0e8c1d2b12");
        // The ETL step's template was answered.
        assertThat(xpath.evaluate("//campaignMap[campaign/title='Price order']/campaign/machineConfig/content", project))
                .isEqualTo("SELECT price FROM prices WHERE currency = 'EUR'");
        // The graph follows the replaced human step.
        String graph = xpath.evaluate("//run/campaign/compositeStructureXml", project);
        assertThat(graph).doesNotContain("HumanTask").contains("machine_task");
        assertThat(xpath.evaluate("//project//run/campaign/title", project)).isEqualTo("Order intake (mocked)");
        // The tag "spoke" is appended after the existing "smoke" rather than replacing it.
        assertThat(xpath.evaluate("//project/runs//tags", project)).isEqualTo("smoke,spoke");

        // The payload given here replaces the one from the resource file, and the variation name
        // is written as JSON.
        assertThat(new String(entries.get("configuration_payload.json"), StandardCharsets.UTF_8)).isEqualTo("{\"region\": \"south\"}");
        assertThat(new String(entries.get("variation.json"), StandardCharsets.UTF_8)).isEqualTo("{\"VARIATION_NAME\":\"mocked\"}");
    }

    @Test
    void mocksAMachineStepAsJnwTaskKeepingTheOriginalWorker() throws Exception {
        // jnwTaskBuilder changes only processor and configuration, so the worker read below is
        // still "pricing" from the project.
        AssetBundle bundle = orderIntake().with(MockStep.named("Price order").jnwTaskBuilder()
                .processor("fixed-price")
                .configuration("{\"price\": 5}"));

        Document project = parse(unzip(unzip(java.nio.file.Files.readAllBytes(bundle.getBundleZip().toPath()))
                .get("business-process/order-intake.zip")).get("project.xml"));
        var xpath = XPathFactory.newInstance().newXPath();
        // The machine step's content is itself XML, so it is parsed again to query its fields.
        Document config = parse(xpath.evaluate("//campaignMap[campaign/title='Price order']/campaign/machineConfig/content", project)
                .getBytes(StandardCharsets.UTF_8));

        assertThat(xpath.evaluate("/config/worker", config)).isEqualTo("pricing");
        assertThat(xpath.evaluate("/config/processor", config)).isEqualTo("fixed-price");
        assertThat(xpath.evaluate("/config/configuration", config)).isEqualTo("{\"price\": 5}");
        assertThat(xpath.evaluate("//campaignMap[campaign/title='Price order']/campaign/machineConfig/gavc", project))
                .isEqualTo("pricing:main:fixed-price");
    }

    @Test
    void mocksAHumanStepWithContentHoldingAnAmpersand() throws Exception {
        // The content already holds the escaped form "&amp;"; since XPath returns unescaped text,
        // the match shows it was escaped once more when written, not turned into a bare ampersand.
        String content = "<config><script>approve() &amp;&amp; notify()</script></config>";
        AssetBundle bundle = orderIntake().with(MockStep.named("Review order").fromString(content));

        Document project = parse(unzip(unzip(java.nio.file.Files.readAllBytes(bundle.getBundleZip().toPath()))
                .get("business-process/order-intake.zip")).get("project.xml"));

        assertThat(XPathFactory.newInstance().newXPath()
                .evaluate("//campaignMap[campaign/title='Review order']/campaign/machineConfig/content", project))
                .isEqualTo(content);
    }

    @Test
    void writesMetaInfoThatParsesWhenAValueHasQuotes() throws Exception {
        // A value holding double quotes must be escaped in meta-info.json, so the file is parsed
        // as JSON to check it round-trips.
        AssetBundle bundle = QuickAssetBundle.of(new QuickBusinessProcess(AssetBundleModificationTest.class, "/com/dorsadex/spoke/order-intake.xml"))
                .withMetaInfo(mi -> mi.with(QuickMetaInfo.CommonKey.DESCRIPTION, "Orders marked \"rush\""))
                .build();

        byte[] metaInfo = unzip(java.nio.file.Files.readAllBytes(bundle.getBundleZip().toPath())).get("meta-info.json");

        assertThat(new ObjectMapper().readTree(metaInfo).get("DESCRIPTION").asText()).isEqualTo("Orders marked \"rush\"");
    }

    @Test
    void refusesToMockAStepThatIsNotThere() {
        // with accepts a step name that does not exist; the error only surfaces when getBundleZip
        // applies the change, nested in the stack trace rather than in the top message.
        AssetBundle bundle = orderIntake().with(MockStep.named("Ship order").fromString("<config/>"));

        assertThatThrownBy(bundle::getBundleZip).hasStackTraceContaining("Unable to find step named 'Ship order'");
    }

    /**
     * Reads every entry of a zip held in memory into a map by entry name; readAllBytes stops at
     * the end of the current entry, and a repeated name keeps the last copy.
     */
    private static Map<String, byte[]> unzip(byte[] zip) throws IOException {
        Map<String, byte[]> entries = new HashMap<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                entries.put(entry.getName(), in.readAllBytes());
            }
        }
        return entries;
    }

    /**
     * Parses with a default factory, so the XPath expressions above use names without namespaces.
     */
    private static Document parse(byte[] xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml));
    }

}
