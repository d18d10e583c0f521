/*
 * Helpers that rewrite template nodes for the replacing step factory. updateJnwTemplateNode copies
 * worker and processor into a template's config and refreshes its name, uuid and version fields in
 * place. parseJsonParamsFromConfiguration turns the template's and the new config's configuration
 * contents into a jsonParams JSON string. getDefaultTemplate parses a default template and moves
 * it into the step's document so it can be inserted there.
 */
package com.dorsadex.spoke.templating;

import com.google.gson.Gson;
import com.dorsadex.spoke.templating.config.ConfigUtils;
import com.dorsadex.spoke.templating.config.JnwConfig;
import com.dorsadex.spoke.xml.XmlEngine;

import java.util.Optional;

import org.apiguardian.api.API;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Utils for {@link ReplacingStepFactory}.
 *
 * @since 2.0.4
 */
@API(status = API.Status.INTERNAL, since = "2.0.4")
public class ReplacingStepFactoryUtils {

    /**
     * JSON text used whenever configuration-based params cannot be built.
     */
    public static final String JSON_PARAMS_DEFAULT_VALUE = "{\"configXMLModified\":\"true\"}";
    public static final String CONTENT_NODE_NAME = "content";
    public static final String VERSION_NODE_NAME = "version";
    public static final String TEMPLATE_NAME_NODE_NAME = "name";

    private final JsonParamsMapProvider jsonParamsMapProvider;
    private final ModelDataProvider modelDataProvider;
    private final XmlEngine xmlEngine;

    public ReplacingStepFactoryUtils(ModelDataProvider modelDataProvider, XmlEngine xmlEngine) {
        this.xmlEngine = xmlEngine;
        this.modelDataProvider = modelDataProvider;
        this.jsonParamsMapProvider = new JsonParamsMapProvider();
    }

    /**
     * Mutates originalTemplate in place and returns the same node; the content child must exist,
     * since it is read with getSingleNode.
     */
    public Node updateJnwTemplateNode(Node originalTemplate, JnwConfig newConfig) {
        JnwConfig templateJnwConfig = ConfigUtils.getAsJnwConfig(xmlEngine,
            xmlEngine.getSingleNode(originalTemplate, CONTENT_NODE_NAME).getTextContent());
        templateJnwConfig.setWorker(newConfig.getWorker());
        templateJnwConfig.setProcessor(newConfig.getProcessor());

        XmlUtils
            .addOrUpdateTextNode(xmlEngine, originalTemplate, ".", CONTENT_NODE_NAME,
                templateJnwConfig.getConfigXml());
        // With no name child the base is "Blank"; a generated value is then appended, so name "T"
        // becomes "T" followed by generateUuid("name").
        String templateName = xmlEngine.findSingleNode(originalTemplate, XmlUtils.buildXpath(".", TEMPLATE_NAME_NODE_NAME))
            .map(Node::getTextContent)
            .orElse("Blank");

        XmlUtils.addOrUpdateTextNode(xmlEngine, originalTemplate, ".",
            TEMPLATE_NAME_NODE_NAME, templateName + modelDataProvider.generateUuid("name"));
        XmlUtils.addOrUpdateTextNode(xmlEngine, originalTemplate, ".",
            ReplacingStepFactory.UUID_NODE_NAME, modelDataProvider.generateUuid(ReplacingStepFactory.UUID_NODE_NAME));
        // These three fields are written under the template's version child.
        XmlUtils.addOrUpdateTextNode(xmlEngine, originalTemplate, VERSION_NODE_NAME,
            "lastModified", modelDataProvider.getTimestamp());
        XmlUtils.addOrUpdateTextNode(xmlEngine, originalTemplate, VERSION_NODE_NAME,
            "componentUuid", modelDataProvider.generateUuid("componentUuid"));
        XmlUtils.addOrUpdateTextNode(xmlEngine, originalTemplate, VERSION_NODE_NAME,
            "versionUuid", modelDataProvider.generateUuid("versionUuid"));

        return originalTemplate;
    }

    public String parseJsonParamsFromConfiguration(Node originalTemplate, JnwConfig newConfig) {
        JnwConfig originalTemplateConfig = ConfigUtils.getAsJnwConfig(xmlEngine,
            xmlEngine.getSingleNode(originalTemplate, CONTENT_NODE_NAME).getTextContent());

        Optional<String> templateConfiguration = originalTemplateConfig.findConfigurationContent();
        Optional<String> newConfigConfiguration = newConfig.findConfigurationContent();

        // Both configuration contents must be present and non-empty; otherwise the fixed default
        // JSON is returned. Gson serializes whatever map provideJsonParamsMap builds from the
        // pair.
        if (templateConfiguration.isPresent() && !templateConfiguration.get().isEmpty()
            && newConfigConfiguration.isPresent() && !newConfigConfiguration.get().isEmpty()) {
            return new Gson()
                .toJson(jsonParamsMapProvider
                    .provideJsonParamsMap(templateConfiguration.get(), newConfigConfiguration.get()));
        } else {
            return JSON_PARAMS_DEFAULT_VALUE;
        }
    }

    public Node getDefaultTemplate(JnwConfig newConfig, Document originalDocument) {
        // The first child of the parsed result is taken as the template element.
        Node defaultTemplate = xmlEngine
            .parseXml(new DefaultJnwTemplateNodeProvider(modelDataProvider).provideDefaultNodeXml(newConfig))
            .getFirstChild();

        // adoptNode moves the node into the step's document; DOM insertion methods such as
        // replaceChild reject nodes owned by another document.
        return originalDocument.adoptNode(defaultTemplate);
    }

}
