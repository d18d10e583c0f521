/*
 * Builds and applies modifications that replace the configuration of business process steps,
 * either with a whole config document or with a set of parameters. NamedMockStep records the
 * lookup key and the replaceAll flag, then hands them to one of the builders. These take a string,
 * read a URL, assemble a bot task config.xml or collect JNW parameters. Each builder ends in a
 * MockStep, whose applyTo collects every matching step, requires at least one and, unless
 * replaceAll is set, at most one, and then mocks each of them. Human steps go through the template
 * path of ModifiedBusinessProcess and all other steps through the replacement path.
 */
package com.dorsadex.spoke.mock;

import com.dorsadex.spoke.SpokeUtils;
import com.dorsadex.spoke.templating.JnwConfigTemplate;
import com.dorsadex.spoke.xml.XmlEngine;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import org.apache.commons.io.IOUtils;
import org.apache.commons.text.StringEscapeUtils;
import org.apiguardian.api.API;

import static com.dorsadex.spoke.mock.ExecutionType.HUMAN;
import static org.apiguardian.api.API.Status.EXPERIMENTAL;
import static org.apiguardian.api.API.Status.INTERNAL;
import static org.apiguardian.api.API.Status.STABLE;

/**
 * Mocks the step with a specified config document or with jnw task parameters.
 *
 * @since 2.0.4
 */
@API(status = STABLE, since = "2.0.4")
public class MockStep implements Modification {

    private final String name;
    private final String content;
    /**
     * Empty for content-based mocks. Only the parameter constructor, used by JnwTaskBuilder, fills
     * it.
     */
    private final Map<String, String> parameters;
    private final boolean replaceAll;
    /**
     * Chooses findAllStepsByExpression over findAllSteps in applyTo.
     */
    private final boolean expressionSearch;

    @API(status = INTERNAL, since = "2.0.4")
    public MockStep(String name, String content, boolean replaceAll) {
        this.name = name;
        this.content = content;
        this.parameters = Collections.emptyMap();
        this.replaceAll = replaceAll;
        this.expressionSearch = false;
    }

    @API(status = INTERNAL, since = "2.0.4")
    public MockStep(String name, String content, boolean replaceAll, boolean expressionSearch) {
        this.name = name;
        this.content = content;
        this.parameters = Collections.emptyMap();
        this.replaceAll = replaceAll;
        this.expressionSearch = expressionSearch;
    }

    @API(status = INTERNAL, since = "2.0.4")
    public MockStep(String name, Map<String, String> parameters, boolean replaceAll, boolean expressionSearch) {
        this.name = name;
        // Empty content is the signal that applyModificationForStep should build the config from
        // parameters instead.
        this.content = "";
        this.parameters = parameters;
        this.replaceAll = replaceAll;
        this.expressionSearch = expressionSearch;
    }

    /**
     * Finds steps by name.
     */
    @API(status = STABLE)
    public static NamedMockStep named(String name) {
        return new NamedMockStep(name);
    }

    /**
     * Finds steps by expression.
     */
    @API(status = STABLE, since = "2.0.4")
    public static NamedMockStep namedByExpression(String expression) {
        return new NamedMockStep(expression, true);
    }

    @Override
    public String getName() {
        return name;
    }

    @API(status = INTERNAL, since = "2.0.4")
    public String getContent() {
        return content;
    }

    @API(status = INTERNAL, since = "2.0.4")
    public Map<String, String> getParameters() {
        return parameters;
    }

    @Override
    public void applyTo(ModifiedBusinessProcess modifiedBusinessProcess, XmlEngine xmlEngine) {
        // All matches are collected rather than the first, so the count check below can reject
        // duplicates before any step is changed.
        final List<Step> originalSteps = expressionSearch ? modifiedBusinessProcess.findAllStepsByExpression(name) :
                modifiedBusinessProcess.findAllSteps(name);

        final JnwConfigTemplate jnwConfigTemplate = new JnwConfigTemplate(xmlEngine);

        if (originalSteps.isEmpty()) {
            throw new IllegalArgumentException(String.format("Unable to find step named '%s'", name));
        }

        // Throws only when replaceAll is off and more than one step matched. Two steps with the
        // same name and no replaceAll fail here; one step passes either way.
        if (!(replaceAll || originalSteps.size() <= 1)) {
            throw new IllegalStateException(String.format("BP has more than one bot task named '%s'", name));
        }

        // Steps are mocked one by one in the order the lookup returned them.
        originalSteps.forEach(originalStep -> applyModificationForStep(originalStep, modifiedBusinessProcess, jnwConfigTemplate));
    }

    private void applyModificationForStep(Step originalStep, ModifiedBusinessProcess modifiedBusinessProcess,
                                          JnwConfigTemplate jnwConfigTemplate) {
        // Parameters are used only when content is empty and the map has entries. Otherwise
        // content is written even when empty, so a JnwTaskBuilder with no setter called mocks the
        // step with an empty string.
        if (originalStep.getExecutionType() == HUMAN) {
            if (content.isEmpty() && !parameters.isEmpty()) {
                // For human steps the template config is built from the parameters alone, without
                // the original step.
                modifiedBusinessProcess.mockStepUsingTemplate(originalStep,
                        jnwConfigTemplate.getMockConfigXmlForManualTask(parameters));
            } else {
                modifiedBusinessProcess.mockStepUsingTemplate(originalStep, content);
            }
        } else if (content.isEmpty() && !parameters.isEmpty()) {
            // For non-human steps the config generator receives the original step as well as the
            // parameters.
            modifiedBusinessProcess.mockStepUsingReplacement(originalStep,
                    jnwConfigTemplate.getMockConfigXml(originalStep, parameters));
        } else {
            modifiedBusinessProcess.mockStepUsingReplacement(originalStep, content);
        }
    }

    @Override
    public String toString() {
        return "MOCK " + name;
    }

    /**
     * Holds the lookup key between the static factories and the chosen builder. fromResource,
     * fromURI, fromURL, botTaskBuilder and jnwTaskBuilder copy replaceAll when they are called, so
     * replaceAll() must come before them. The fromString lambda reads the field only when build
     * runs, so there a later replaceAll() still counts.
     */
    public static final class NamedMockStep {
        private final String name;
        private boolean replaceAll = false;
        private final boolean expressionSearch;

        @API(status = INTERNAL, since = "2.0.4")
        NamedMockStep(String name) {
            this.name = name;
            this.expressionSearch = false;
        }

        @API(status = INTERNAL, since = "2.0.4")
        NamedMockStep(String name, boolean expressionSearch) {
            this.name = name;
            this.expressionSearch = expressionSearch;
        }

        /**
         * Mocks step by replacing the whole config.xml document with an arbitrary string.
         */
        @API(status = STABLE)
        public Builder fromString(String content) {
            return () -> new MockStep(name, content, replaceAll, expressionSearch);
        }

        /**
         * @see #fromURL(URL)
         */
        @API(status = STABLE)
        public MockStepUrlBuilder fromResource(String resource) {
            // Class.getResource resolves a name without a leading slash against this class's
            // package and returns null when nothing is found. The URL is not read until build.
            return new MockStepUrlBuilder(name, getClass().getResource(resource), replaceAll, expressionSearch);
        }

        /**
         * Starts building a bot task config with a Groovy script and exported columns.
         */
        @API(status = STABLE)
        public BotTaskBuilder botTaskBuilder() {
            return new BotTaskBuilder(name, replaceAll, expressionSearch);
        }

        /**
         * Use this method to mock some JNW step.
         */
        @API(status = STABLE)
        public JnwTaskBuilder jnwTaskBuilder() {
            return new JnwTaskBuilder(name, replaceAll, expressionSearch);
        }

        /**
         * @see #fromURL(URL)
         */
        @API(status = STABLE)
        public Builder fromURI(URI uri) {
            try {
                // URI.toURL also throws IllegalArgumentException for a URI that is not absolute.
                // Wrapping MalformedURLException in the same type leaves callers one exception
                // kind to handle.
                return new MockStepUrlBuilder(name, uri.toURL(), replaceAll, expressionSearch);
            } catch (MalformedURLException e) {
                throw new IllegalArgumentException(e);
            }
        }

        /**
         * Mocks step by replacing the whole config.xml document with arbitrary content from the specified {@link URL}.
         */
        @API(status = STABLE)
        public Builder fromURL(URL url) {
            return new MockStepUrlBuilder(name, url, replaceAll, expressionSearch);
        }

        /**
         * If the steps matching the name are not uniq (e.g. after setting the regular expression) then them all will be replaced.
         * By default the error {@link IllegalStateException} is thrown in case of duplicates.
         */
        @API(status = STABLE)
        public NamedMockStep replaceAll() {
            replaceAll = true;
            return this;
        }
    }

    /**
     * Builds {@link MockStep} with URL.
     */
    public static final class MockStepUrlBuilder implements Builder {
        private final String name;
        private final URL url;
        private final boolean replaceAll;
        /**
         * Passed on as MockStep's expressionSearch flag.
         */
        private final boolean regexName;

        @API(status = INTERNAL, since = "2.0.4")
        public MockStepUrlBuilder(String name, URL url, boolean replaceAll, boolean regexName) {
            this.name = name;
            this.url = url;
            this.replaceAll = replaceAll;
            this.regexName = regexName;
        }

        @Override
        public Modification build() {
            try {
                // The URL is read at build time as UTF-8, so each build call reads it again. An
                // IOException becomes an IllegalStateException that names the URL.
                return new MockStep(name, IOUtils.toString(url, StandardCharsets.UTF_8), replaceAll, regexName);
            } catch (IOException e) {
                throw new IllegalStateException(String.format("Unable to read content from '%s'", url), e);
            }
        }
    }

    /**
     * Machine runner helper class, supports only simple scripts and exported columns: crafting of text is required.
     * For complex tasks please write the whole config.xml content.
     */
    public static final class BotTaskBuilder implements Builder {
        private final String name;
        /**
         * Stays empty when script receives null. With neither a script nor a wait set, build
         * writes no script element at all.
         */
        private Optional<String> script = Optional.empty();
        /**
         * Milliseconds, written as a Thread.sleep call ahead of the script.
         */
        private Optional<Long> wait = Optional.empty();
        private boolean includeOriginalData = true;
        /**
         * While empty, the legacy-data-format attribute is left out.
         */
        private Optional<Boolean> legacyDataFormat = Optional.empty();
        /**
         * Defaults to "21". Both an empty value and "8" leave out the java-version attribute.
         */
        private Optional<String> javaVersion = Optional.of("21");
        /**
         * LinkedHashMap keeps columns in the order first added. Adding a name again replaces its
         * value but keeps its position.
         */
        private final Map<String, String> columns = new LinkedHashMap<>();
        private Optional<String> exportSection = Optional.empty();
        private final boolean replaceAll;
        private final boolean regexName;

        @API(status = INTERNAL, since = "2.0.4")
        BotTaskBuilder(String name, boolean replaceAll, boolean regexName) {
            this.name = name;
            this.replaceAll = replaceAll;
            this.regexName = regexName;
        }

        /**
         * Sets java version.
         *
         * @since 2.0.17
         */
        @API(status = EXPERIMENTAL, since = "2.0.17")
        public BotTaskBuilder javaVersion(String javaVersion) {
            this.javaVersion = Optional.of(javaVersion);
            return this;
        }

        /**
         * Sets java version to 21, which is the default of this builder.
         *
         * @since 2.0.17
         */
        @API(status = EXPERIMENTAL, since = "2.0.17")
        public BotTaskBuilder java21() {
            this.javaVersion = Optional.of("21");
            return this;
        }

        /**
         * Sets java version to 8 by omitting the java-version attribute from the root node.
         *
         * @since 2.0.17
         */
        @API(status = EXPERIMENTAL, since = "2.0.17")
        public BotTaskBuilder java8() {
            this.javaVersion = Optional.empty();
            return this;
        }

        /**
         * Sets `legacy-data-format` attribute. If not set then it relies on the default value of the environment.
         */
        @API(status = STABLE)
        public BotTaskBuilder legacyDataFormat(boolean legacyDataFormat) {
            this.legacyDataFormat = Optional.of(legacyDataFormat);
            return this;
        }

        /**
         * Sets the Groovy code for the script section. You need to be familiar with JNW.
         */
        @API(status = STABLE)
        public BotTaskBuilder script(String script) {
            this.script = Optional.ofNullable(script);
            return this;
        }

        /**
         * Disables passing input data to output.
         */
        @API(status = STABLE)
        public BotTaskBuilder excludeOriginalData() {
            includeOriginalData = false;
            return this;
        }

        /**
         * Adds a single column as name and value to the export section.
         */
        @API(status = STABLE)
        public BotTaskBuilder exportSingleColumn(String name, String value) {
            // The value goes into an XML attribute unescaped, so it must already be valid there.
            // The escaping variants below handle arbitrary text.
            columns.put(name, value);
            return this;
        }

        /**
         * Exports a value as JSON and additionally escapes it to create a valid XML string.
         */
        @API(status = STABLE)
        public BotTaskBuilder exportSingleColumnWithJson(String name, Object value) {
            return exportSingleColumnWithEscapedString(name, SpokeUtils.objectToJson(value));
        }

        /**
         * Exports a value as a single column and escapes it to create a valid XML string.
         */
        @API(status = STABLE)
        public BotTaskBuilder exportSingleColumnWithEscapedString(String name, String value) {
            columns.put(name, StringEscapeUtils.escapeXml10(value));
            return this;
        }

        /**
         * Sets export section as raw and inserts it into XML.
         */
        @API(status = STABLE)
        public Builder export(String exportSection) {
            // Returns Builder rather than BotTaskBuilder, so nothing can be chained after it. The
            // raw section is written before any single-column elements.
            this.exportSection = Optional.of(exportSection);
            return this;
        }

        /**
         * Sets the latency time to wait inside the bot task.
         */
        @API(status = STABLE)
        public BotTaskBuilder waitFor(Duration time) {
            // For example, Duration.ofSeconds(2) is stored as 2000 and later written as
            // Thread.sleep(2000).
            this.wait = Optional.of(time.toMillis());
            return this;
        }

        @Override
        public Modification build() {
            // With only a column a=1 set, the output is the XML declaration, a config root
            // carrying scriptlang="groovy" and java-version="21", no script element, an export
            // element with include-original-data="true" holding one single-column for a, and the
            // closing tags.
            StringBuilder result = new StringBuilder();
            result.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
                    .append("<config xmlns=\"http://web-harvest.sourceforge.net/schema/1.0/config\" scriptlang=\"groovy\"");
            legacyDataFormat.map(it -> " legacy-data-format=\"%s\"".formatted(it))
                    .ifPresent(result::append);
            // Filtering out "8" makes javaVersion("8") produce the same root element as java8().
            javaVersion.filter(Predicate.not(Predicate.isEqual("8")))
                    .map(it -> " java-version=\"%s\"".formatted(it))
                    .ifPresent(result::append);
            result.append(">\n\n");
            if (wait.isPresent() || script.isPresent()) {
                result.append("<script><![CDATA[\n");
                // The sleep is written first, so it runs before the user script inside the same
                // CDATA block.
                wait.ifPresent(millis -> result.append(String.format("Thread.sleep(%d)\n", millis)));
                script.ifPresent(result::append);
                result.append("\n    ]]></script>\n");
            }

            result.append(String.format("<export include-original-data=\"%s\">\n", includeOriginalData));
            exportSection.ifPresent(result::append);

            columns.forEach((columnName, columnValue) -> result.append(String.format(
                    "<single-column name=\"%s\" value=\"%s\"></single-column>\n", columnName, columnValue)));

            result.append("\n</export>\n\n")
                    .append("</config>\n");

            // build reads the current settings each time, so calling it again after more setters
            // gives a different document.
            return new MockStep(name, result.toString(), replaceAll, regexName);
        }
    }

    /**
     * Overrides parameters of some jnw config.
     */
    public static final class JnwTaskBuilder implements Modification.Builder {

        private final String name;
        private final boolean replaceAll;
        private final boolean expressionSearch;
        /**
         * Filled only inside build, under the four key constants below. The map itself goes to
         * MockStep, so repeated build calls share it.
         */
        private final Map<String, String> parameters = new HashMap<>();
        /**
         * Each of these four settings stays null until its setter runs, and null settings are left
         * out of the parameter map.
         */
        private String worker;
        private String processor;
        private String configurationContent;
        private String configurationTemplate;

        /**
         * Keys under which build stores the worker, processor, configuration and template
         * settings.
         */
        public static final String WORKER_PARAMETER_NAME = "worker";
        public static final String PROCESSOR_PARAMETER_NAME = "processor";
        public static final String CONFIGURATION_PARAMETER_NAME = "configurationContent";
        public static final String TEMPLATE_PARAMETER_NAME = "configurationTemplate";

        @API(status = INTERNAL, since = "2.0.4")
        JnwTaskBuilder(String name, boolean replaceAll, boolean expressionSearch) {
            this.name = name;
            this.replaceAll = replaceAll;
            this.expressionSearch = expressionSearch;
        }

        /**
         * Sets the configuration, the content of <code>config.xml</code> document or <code>temp_config</code> for export task.
         */
        @API(status = STABLE, since = "2.0.4")
        public JnwTaskBuilder configuration(String configuration) {
            this.configurationContent = configuration;
            return this;
        }

        /**
         * Sets the name of the config template.
         */
        @API(status = STABLE, since = "2.0.4")
        public JnwTaskBuilder template(String template) {
            this.configurationTemplate = template;
            return this;
        }

        /**
         * Sets worker to run the task.
         */
        @API(status = STABLE, since = "2.0.4")
        public JnwTaskBuilder worker(String worker) {
            this.worker = worker;
            return this;
        }

        /**
         * Sets processor to run the task.
         */
        @API(status = STABLE, since = "2.0.4")
        public JnwTaskBuilder processor(String processor) {
            this.processor = processor;
            return this;
        }

        @Override
        public Modification build() {
            // Only non-null settings become entries. If none is set, the map stays empty and
            // MockStep falls back to its empty content.
            Optional.ofNullable(worker).ifPresent(it -> parameters.put(WORKER_PARAMETER_NAME, it));
            Optional.ofNullable(processor).ifPresent(it -> parameters.put(PROCESSOR_PARAMETER_NAME, it));
            Optional.ofNullable(configurationTemplate).ifPresent(it -> parameters.put(TEMPLATE_PARAMETER_NAME, it));
            Optional.ofNullable(configurationContent).ifPresent(it -> parameters.put(CONFIGURATION_PARAMETER_NAME, it));
            return new MockStep(name, parameters, replaceAll, expressionSearch);
        }
    }
}
