/*
 * Builds a mock step by deep-cloning the original step's XML and rewriting its machine config
 * content, uuids and version data, instead of rendering a template. createMockStep reads the
 * config kind from the new content and chooses a path. Both paths start with prepareBasicNode, so
 * every later edit works on the clone. On the Jnw path the original config is compared with the
 * new one to decide whether gavc, the template node and jsonParams are rewritten. On the other
 * path gavc is removed.
 */
package com.dorsadex.spoke.templating;

import com.dorsadex.spoke.mock.Step;
import com.dorsadex.spoke.templating.config.Config;
import com.dorsadex.spoke.templating.config.ConfigUtils;
import com.dorsadex.spoke.templating.config.JnwConfig;
import com.dorsadex.spoke.xml.XmlEngine;

import java.util.Optional;

import org.apiguardian.api.API;
import org.w3c.dom.Node;

/**
 * Creates new {@link Step} using provided content and existing {@link Step}.
 * Replaces only values that should be replaced, i.e. content, uuids and timestamps.
 * Limitations: can only mock already existing steps.
 *
 * @see TemplatingStepFactory
 */
@API(status = API.Status.INTERNAL)
public class ReplacingStepFactory implements MockStepFactory {

    /**
     * Filled with worker then processor, so worker "w" and processor "p" give "w:main:p".
     */
    public static final String GAVC_VALUE_FORMAT = "%s:main:%s";
    public static final String GAVC_NODE_NAME = "gavc";
    public static final String JSON_PARAMS_NODE_NAME = "jsonParams";
    public static final String UUID_NODE_NAME = "uuid";
    /**
     * Relative to the step root; the content, uuid, gavc, jsonParams and template edits below are
     * all made under this parent.
     */
    public static final String MACHINE_CONFIG_XPATH = "campaign/machineConfig";

    private final ModelDataProvider modelDataProvider;
    private final XmlEngine xmlEngine;
    private final ReplacingStepFactoryUtils stepFactoryUtils;

    public ReplacingStepFactory(ModelDataProvider modelDataProvider, XmlEngine xmlEngine) {
        this.modelDataProvider = modelDataProvider;
        this.xmlEngine = xmlEngine;
        this.stepFactoryUtils = new ReplacingStepFactoryUtils(modelDataProvider, xmlEngine);
    }

    @Override
    public Step createMockStep(Step originalStep, String newContent) {
        // The kind of the new content picks the path; the original step's content is inspected
        // only inside the Jnw path.
        Config config = ConfigUtils.getConfig(xmlEngine, newContent);
        if (config.isJnwConfig()) {
            return createJnwMockStep(originalStep, (JnwConfig) config);
        } else {
            return createDorsatixMockStep(originalStep, config);
        }
    }

    private Step createJnwMockStep(Step originalStep, JnwConfig newConfig) {
        Node stepNode = prepareBasicNode(originalStep, newConfig);

        // Read from the original step, not the clone, because prepareBasicNode has already
        // overwritten the clone's content with the new config.
        String originalConfigXml = xmlEngine
            .getSingleNode(originalStep.getRootNode(), XmlUtils
                .buildXpath(MACHINE_CONFIG_XPATH, ReplacingStepFactoryUtils.CONTENT_NODE_NAME))
            .getTextContent();

        // When the original content is not a Jnw config, the else branch writes gavc, a default
        // template and default jsonParams without comparing anything.
        if (ConfigUtils.isJnwConfig(xmlEngine, originalConfigXml)) {
            JnwConfig originalJnwConfig = ConfigUtils.getAsJnwConfig(xmlEngine, originalConfigXml);

            // gavc changes only when isWorkerOrProcessorChanged reports a difference; otherwise
            // the cloned gavc stays.
            if (originalJnwConfig.isWorkerOrProcessorChanged(newConfig)) {
                XmlUtils.addOrUpdateTextNode(xmlEngine, stepNode, MACHINE_CONFIG_XPATH, GAVC_NODE_NAME,
                    String.format(GAVC_VALUE_FORMAT, newConfig.getWorker(), newConfig.getProcessor()));
            }

            Optional<Node> templateContentNode = xmlEngine
                .findSingleNode(stepNode, XmlUtils
                    .buildXpath(ReplacingStepFactory.MACHINE_CONFIG_XPATH, "template",
                        ReplacingStepFactoryUtils.CONTENT_NODE_NAME));

            // The existing template is reused only if it holds Jnw content, the original config
            // has a template and isTemplateChanged reports no change. If none of these branches
            // apply, only gavc may have been touched.
            if (templateContentNode.isPresent()
                && ConfigUtils.isJnwConfig(xmlEngine, templateContentNode.get().getTextContent())
                && originalJnwConfig.findTemplate().isPresent() && !originalJnwConfig.isTemplateChanged(newConfig)) {
                // The template element is the parent of the content node; updateJnwTemplateNode
                // edits it in place inside the clone and returns the same node.
                Node originalTemplateNode = templateContentNode.get().getParentNode();
                Node newTemplateNode = stepFactoryUtils.updateJnwTemplateNode(originalTemplateNode, newConfig);

                if (originalJnwConfig.isWorkerOrProcessorChanged(newConfig)
                    || originalJnwConfig.isConfigurationChanged(newConfig)) {
                    XmlUtils.addOrUpdateNode(xmlEngine, stepNode, MACHINE_CONFIG_XPATH, newTemplateNode);
                }

                // jsonParams is rebuilt from the template's configuration before the template's
                // own content is reread, because updateJnwTemplateNode only changes worker and
                // processor there.
                if (originalJnwConfig.isConfigurationChanged(newConfig)) {
                    XmlUtils.addOrUpdateTextNode(xmlEngine, stepNode, MACHINE_CONFIG_XPATH, JSON_PARAMS_NODE_NAME,
                        stepFactoryUtils.parseJsonParamsFromConfiguration(originalTemplateNode, newConfig));
                }
            } else if (originalJnwConfig.isTemplateChanged(newConfig)) {
                // A changed template is replaced by a default one, and jsonParams falls back to
                // the fixed default value.
                XmlUtils
                    .addOrUpdateNode(xmlEngine, stepNode, MACHINE_CONFIG_XPATH,
                        stepFactoryUtils.getDefaultTemplate(newConfig, stepNode.getOwnerDocument()));

                XmlUtils.addOrUpdateTextNode(xmlEngine, stepNode, MACHINE_CONFIG_XPATH, JSON_PARAMS_NODE_NAME,
                    ReplacingStepFactoryUtils.JSON_PARAMS_DEFAULT_VALUE);
            }
        } else {
            XmlUtils.addOrUpdateTextNode(xmlEngine, stepNode, MACHINE_CONFIG_XPATH, GAVC_NODE_NAME,
                String.format(GAVC_VALUE_FORMAT, newConfig.getWorker(), newConfig.getProcessor()));

            XmlUtils
                .addOrUpdateNode(xmlEngine, stepNode, MACHINE_CONFIG_XPATH,
                    stepFactoryUtils.getDefaultTemplate(newConfig, stepNode.getOwnerDocument()));

            XmlUtils.addOrUpdateTextNode(xmlEngine, stepNode, MACHINE_CONFIG_XPATH, JSON_PARAMS_NODE_NAME,
                ReplacingStepFactoryUtils.JSON_PARAMS_DEFAULT_VALUE);
        }

        return new Step(stepNode, xmlEngine);
    }

    /**
     * Non-Jnw configs get no gavc element; nothing happens if the clone has none.
     */
    private Step createDorsatixMockStep(Step originalStep, Config newConfig) {
        Node stepNode = prepareBasicNode(originalStep, newConfig);
        XmlUtils.removeNodeIfExist(xmlEngine, stepNode, MACHINE_CONFIG_XPATH, GAVC_NODE_NAME);

        return new Step(stepNode, xmlEngine);
    }

    private Node prepareBasicNode(Step originalStep, Config newConfig) {
        // Reset first so the uuid keys generated below come from fresh provider state for each
        // mock step.
        modelDataProvider.resetState();

        // Deep clone so the original step's DOM stays untouched; all edits go to the copy.
        Node stepNode = originalStep.getRootNode().cloneNode(true);
        XmlUtils.addOrUpdateTextNode(xmlEngine, stepNode, MACHINE_CONFIG_XPATH,
            ReplacingStepFactoryUtils.CONTENT_NODE_NAME, newConfig.getConfigXml());
        XmlUtils
            .addOrUpdateTextNode(xmlEngine, stepNode, MACHINE_CONFIG_XPATH,
                UUID_NODE_NAME, modelDataProvider.generateUuidKey("campaign-machineConfig"));

        // "." targets the step root itself, so the step's own uuid is set there.
        XmlUtils.addOrUpdateTextNode(xmlEngine, stepNode, ".", UUID_NODE_NAME,
            modelDataProvider.generateUuidKey("step"));
        XmlUtils.addOrUpdateTextNode(xmlEngine, stepNode, "campaign", UUID_NODE_NAME,
            modelDataProvider.generateUuidKey("campaign"));

        // Every matching version under campaign at any depth gets the same key; with no matches
        // nothing changes.
        XmlUtils.updateTextNodes(xmlEngine, stepNode, "campaign//version/versionUuid",
            modelDataProvider.generateUuidKey("campaign-version"));
        XmlUtils.updateTextNodes(xmlEngine, stepNode, "campaign//version/lastModified",
            modelDataProvider.getTimestamp());

        return stepNode;
    }

}
