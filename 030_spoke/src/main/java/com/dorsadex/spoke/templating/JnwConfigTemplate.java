/*
 * Builds JNW configuration XML from the FreeMarker template jnw-content.xml. For an existing step
 * it parses the XML stored as text in the step's campaign/machineConfig/content. It fills missing
 * configuration content and template entries of the caller's parameter map from that XML, and
 * exposes it to the template through an originalValue XPath function. For a manual task, only the
 * given parameters form the model. Both paths need worker and processor, from the original config
 * or as parameters, and wrap template or IO failures in IllegalStateException.
 */
package com.dorsadex.spoke.templating;

import com.google.common.collect.ImmutableMap;
import com.dorsadex.spoke.mock.IllegalTaskTypeException;
import com.dorsadex.spoke.mock.Step;
import com.dorsadex.spoke.xml.XmlEngine;

import freemarker.template.Configuration;
import freemarker.template.TemplateException;
import freemarker.template.TemplateExceptionHandler;
import freemarker.template.TemplateMethodModelEx;

import java.io.IOException;
import java.io.StringWriter;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

import org.apiguardian.api.API;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

import static org.apiguardian.api.API.Status.INTERNAL;

@API(status = INTERNAL, since = "2.0.4")
public class JnwConfigTemplate {
    private final Configuration configuration = new Configuration(Configuration.VERSION_2_3_28);
    private final XmlEngine xmlEngine;

    public JnwConfigTemplate(XmlEngine xmlEngine) {
        configuration.setClassForTemplateLoading(getClass(), "/templates");
        configuration.setDefaultEncoding("UTF-8");
        configuration.setTemplateExceptionHandler(TemplateExceptionHandler.RETHROW_HANDLER);
        configuration.setLogTemplateExceptions(false);
        configuration.setWrapUncheckedExceptions(true);
        this.xmlEngine = xmlEngine;
    }

    public String getMockConfigXml(Step originalStep, Map<String, String> parameters) {
        // getSingleNode yields the content element, whose text is itself XML, so that text is
        // parsed a second time into its own Document.
        Document originalConfig = xmlEngine.parseXml(xmlEngine.getSingleNode(originalStep.getRootNode(), "campaign/machineConfig/content").getTextContent());

        // If either config/processor or config/worker is absent from the original, the caller must
        // supply both as parameters; supplying only one still throws.
        if (xmlEngine.findSingleNode(originalConfig,"config/processor").isEmpty() || xmlEngine.findSingleNode(originalConfig,"config/worker").isEmpty()){
            if(!(parameters.containsKey("worker") && parameters.containsKey("processor"))){
                throw new IllegalTaskTypeException("The task you want to mock is not a JNW task. If you want to replace the simple step with JNW, you should set the values to \"worker\" and \"process\".");
            }
        }

        // Mutates the caller's map, so parameters must be modifiable, and the changes stay visible
        // to the caller after return.
        prepareParameters(parameters, originalConfig);

        try (StringWriter writer = new StringWriter()) {
            // A template call such as originalValue("config/worker") evaluates that XPath against
            // the parsed original config. Guava's builder throws on duplicate keys, so a parameter
            // named originalValue makes build() fail.
            ImmutableMap<String, Object> map = ImmutableMap.<String, Object>builder()
                    .put("originalValue", stringMethod(xpath -> xmlEngine.evaluateXPath(originalConfig, xpath)))
                    .putAll(parameters)
                    .build();
            configuration.getTemplate("jnw-content.xml").process(map, writer);
            return writer.toString();
        } catch (IOException | TemplateException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getMockConfigXmlForManualTask(Map<String, String> parameters) {
        if(!(parameters.containsKey("worker") && parameters.containsKey("processor"))){
            throw new IllegalTaskTypeException("The task you want to mock is not a JNW task. If you want to replace the simple step with JNW, you should set the values to \"worker\" and \"process\".");
        }

        try (StringWriter writer = new StringWriter()) {
            ImmutableMap<String, Object> map = ImmutableMap.<String, Object>builder()
                    .putAll(parameters)
                    .build();
            configuration.getTemplate("jnw-content.xml").process(map, writer);
            return writer.toString();
        } catch (IOException | TemplateException e) {
            throw new IllegalStateException(e);
        }
    }

    private TemplateMethodModelEx stringMethod(Function<String, ?> renderer) {
        return args -> renderer.compose(this::getArgument).apply(args);
    }

    private String getArgument(List<?> arguments) {
        return (String) arguments.stream().map(Objects::toString).findFirst().orElse("");
    }

    /**
     * Example: parameters {worker, processor, configurationTemplate: ""} with no
     * config/configuration in the original. Content is set to "", then the empty template is
     * removed, leaving configurationContent "" and no configurationTemplate. When no content is
     * given or found and no template is given, neither key is touched.
     */
    private void prepareParameters(Map<String, String> parameters, Document originalConfig) {
        // original content
        if (!parameters.containsKey("configurationContent")) {
            Optional<String> configurationContent = xmlEngine.findSingleNode(originalConfig,"config/configuration").map(Node::getTextContent);
            if (configurationContent.isPresent()) {
                parameters.put("configurationContent", configurationContent.get());
            } else if (parameters.containsKey("configurationTemplate")) {
                // if there is no original content, but there is configurationTemplate, the content is set empty
                parameters.put("configurationContent", "");
            }
        }
        // take the original template unless one is given; an empty given template is dropped
        if (parameters.containsKey("configurationContent")) {
            // Reads the template attribute of the original configuration element; it is only
            // consulted while configurationContent is present.
            Optional<String> templateContent = xmlEngine.findSingleNode(originalConfig, "config/configuration/@template").map(Node::getTextContent);
            if (!parameters.containsKey("configurationTemplate") && templateContent.isPresent()) {
                parameters.put("configurationTemplate", templateContent.get());
            } else if (parameters.containsKey("configurationTemplate") && parameters.get("configurationTemplate").isEmpty()) {
                parameters.remove("configurationTemplate");
            }
        }
    }
}
