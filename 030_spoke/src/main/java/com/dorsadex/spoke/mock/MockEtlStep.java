/*
 * Replaces one machine step of a business process with a mock whose content is taken from that
 * step's own template and filled in with test answers. The builder collects answers and a lookup
 * key, either a plain name or an expression, and build hands them over. applyTo then finds a
 * matching machine step, reads its template content through the XML engine, substitutes each
 * {{key}} and passes the result to mockStepUsingTemplate.
 */
package com.dorsadex.spoke.mock;

import com.dorsadex.spoke.xml.XmlEngine;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.apiguardian.api.API;
import org.w3c.dom.Node;

import static com.dorsadex.spoke.mock.ExecutionType.MACHINE;
import static org.apiguardian.api.API.Status.INTERNAL;
import static org.apiguardian.api.API.Status.STABLE;

/**
 * Mocks ETL step and passes parameters to it.
 *
 * @since 2.0.4
 */
@API(status = STABLE, since = "2.0.4")
public class MockEtlStep implements Modification {

    private final String name;
    /**
     * Set by the factory methods: false from named, true from namedByExpression. It decides
     * whether applyTo calls findStepByExpression or findStep.
     */
    private final boolean expressionSearch;
    /**
     * Maps placeholder names, without braces, to replacement text. The builder's own map is passed
     * here, not a copy, so withAnswer calls made after build also reach the built step.
     */
    private final Map<String, String> parameters;

    /**
     * Finds the ETL step by name.
     */
    @API(status = STABLE)
    public static MockEtlStep.EtlStepBuilder named(String name) {
        return new MockEtlStep.EtlStepBuilder(name);
    }

    /**
     * Finds the first ETL step by expression.
     */
    @API(status = STABLE, since = "2.0.4")
    public static MockEtlStep.EtlStepBuilder namedByExpression(String expression) {
        return new MockEtlStep.EtlStepBuilder(expression, true);
    }

    @API(status = INTERNAL, since = "2.0.4")
    public MockEtlStep(String name, Map<String, String> parameters) {
        this.name = name;
        this.expressionSearch = false;
        this.parameters = parameters;
    }

    @API(status = INTERNAL, since = "2.0.4")
    public MockEtlStep(String name, boolean expressionSearch, Map<String, String> parameters) {
        this.name = name;
        this.expressionSearch = expressionSearch;
        this.parameters = parameters;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void applyTo(ModifiedBusinessProcess modifiedBusinessProcess, XmlEngine xmlEngine) {
        // Only MACHINE steps are searched, so a human step with a matching name is not found and
        // leads to the exception below.
        Optional<Step> foundStep = expressionSearch ? modifiedBusinessProcess.findStepByExpression(name, MACHINE) :
                modifiedBusinessProcess.findStep(name, MACHINE);

        Step originalStep = foundStep.orElseThrow(
                () -> new IllegalArgumentException(String.format("Unable to find machine step named '%s'", name)));

        Node rootNode = originalStep.getRootNode();
        // The XPath is relative to the step's root node. With no answers, the text read here is
        // used unchanged.
        String newContent = xmlEngine.evaluateXPath(rootNode, "./campaign/machineConfig/template/content");
        // String.replace changes every occurrence. With answer id=42, "a={{id}} b={{id}}" becomes
        // "a=42 b=42", and a placeholder that has no answer stays in the text literally.
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            newContent = newContent.replace("{{" + parameter.getKey() + "}}", parameter.getValue());
        }

        modifiedBusinessProcess.mockStepUsingTemplate(originalStep, newContent);
    }

    @Override
    public String toString() {
        return String.format("Mock ETL step '%s'", name);
    }

    /**
     * Builds {@link MockEtlStep}.
     *
     * @since 2.0.4
     */
    @API(status = STABLE, since = "2.0.4")
    public static final class EtlStepBuilder implements Modification.Builder {
        private final String name;
        private final boolean expressionSearch;
        private final Map<String, String> parameters;

        @API(status = INTERNAL, since = "2.0.4")
        public EtlStepBuilder(String name) {
            this.name = name;
            this.expressionSearch = false;
            this.parameters = new HashMap<>();
        }

        @API(status = INTERNAL, since = "2.0.4")
        public EtlStepBuilder(String name, boolean expressionSearch) {
            this.name = name;
            this.expressionSearch = expressionSearch;
            this.parameters = new HashMap<>();
        }

        /**
         * Replaces the {{name}} placeholder in the ETL template content with the value.
         */
        @API(status = STABLE)
        public EtlStepBuilder withAnswer(String name, String value) {
            // Reusing a name overwrites the earlier value.
            parameters.put(name, value);
            return this;
        }

        @Override
        public MockEtlStep build() {
            return new MockEtlStep(name, expressionSearch, parameters);
        }
    }
}
