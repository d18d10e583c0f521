/*
 * Builds a mock step by rendering the Freemarker template mock-step.ftl.xml with model data, then
 * parsing the output and wrapping its first child in a Step. The model exposes the timestamp, the
 * escaped new content and three one-argument functions. The functions read the original step
 * through XPath or generate uuid keys. Template or I/O failures surface as IllegalStateException.
 */
package com.dorsadex.spoke.templating;

import com.google.common.collect.ImmutableMap;
import com.dorsadex.spoke.mock.Step;
import com.dorsadex.spoke.xml.XmlEngine;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;
import freemarker.template.TemplateExceptionHandler;
import freemarker.template.TemplateMethodModelEx;

import java.io.IOException;
import java.io.StringWriter;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import org.apiguardian.api.API;

/**
 * Creates new {@link Step} using Freemarker templates.
 */
@API(status = API.Status.INTERNAL)
public class TemplatingStepFactory implements MockStepFactory {

    /**
     * Fixes Freemarker's incompatible-improvements level at 2.3.28.
     */
    private final Configuration configuration = new Configuration(Configuration.VERSION_2_3_28);

    private final ModelDataProvider modelDataProvider;
    private final XmlEngine xmlEngine;

    public TemplatingStepFactory(ModelDataProvider modelDataProvider, XmlEngine xmlEngine) {
        // Templates are resolved as classpath resources under "/templates" relative to this class.
        configuration.setClassForTemplateLoading(this.getClass(), "/templates");
        configuration.setDefaultEncoding("UTF-8");
        // Rethrowing makes template errors reach getMockStepXml as TemplateException instead of
        // being written into the output.
        configuration.setTemplateExceptionHandler(TemplateExceptionHandler.RETHROW_HANDLER);
        configuration.setLogTemplateExceptions(false);
        configuration.setWrapUncheckedExceptions(true);
        this.modelDataProvider = modelDataProvider;
        this.xmlEngine = xmlEngine;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public ModelDataProvider getModelDataProvider() {
        return modelDataProvider;
    }

    public XmlEngine getXmlEngine() {
        return xmlEngine;
    }

    @Override
    public Step createMockStep(Step originalStep, String newContent) {
        return new Step(xmlEngine.parseXml(getMockStepXml(originalStep, newContent)).getFirstChild(), xmlEngine);
    }

    @SuppressWarnings("Duplicates")
    public String getMockStepXml(Step originalStep, String content) {
        // Escaping "&", "<" and ">" lets the new content go into the template as XML text rather than
        // markup.
        String escapedContent = content
            .replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace(">", "&gt;");

        try (StringWriter writer = new StringWriter()) {
            // Reset before the model is built, so keys generated while rendering start from fresh
            // state on each call.
            modelDataProvider.resetState();
            // originalValue evaluates an XPath on the original root; originalNode serializes the
            // matching node, or gives "" when none matches.
            ImmutableMap<String, Object> modelData = ImmutableMap.<String, Object>builder()
                .put("randomKey", stringMethod(modelDataProvider::generateUuidKey))
                .put("originalValue", stringMethod(xpath -> xmlEngine.evaluateXPath(originalStep.getRootNode(), xpath)))
                .put("originalNode", stringMethod(xpath -> xmlEngine
                    .findSingleNode(originalStep.getRootNode(), xpath)
                    .map(xmlEngine::toXml)
                    .orElse("")))
                .put("timestamp", modelDataProvider.getTimestamp())
                .put("newContent", escapedContent)
                .build();
            Template template = configuration.getTemplate("mock-step.ftl.xml");
            template.process(modelData, writer);
            return writer.toString();
        } catch (IOException | TemplateException e) {
            // Covers failures loading or rendering the template and closing the writer.
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private TemplateMethodModelEx stringMethod(Function<String, ?> renderer) {
        return (TemplateMethodModelEx) arguments -> renderer
            .compose(this::getArgument)
            .apply(arguments);
    }

    /**
     * Objects::toString turns a null first argument into "null".
     */
    private String getArgument(List<?> arguments) {
        return arguments.stream()
            .map(Objects::toString)
            .findFirst()
            .orElse("");
    }

}
