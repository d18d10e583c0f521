/*
 * Holds a parsed business process document during a test and applies modifications to it. Step
 * lookups are delegated to BusinessProcessXml. A Modification receives this object and its
 * XmlEngine and calls back into the find and mock methods. Those build a replacement step with the
 * templating or the replacing factory and pass it to replaceStep. Run UUIDs are replaced once,
 * before the first change, and toXmlStream runs both UUID and key conversions before producing the
 * stream.
 */
package com.dorsadex.spoke.mock;

import com.dorsadex.spoke.templating.ModelDataProvider;
import com.dorsadex.spoke.templating.ProductionModelDataProvider;
import com.dorsadex.spoke.templating.ReplacingStepFactory;
import com.dorsadex.spoke.templating.TemplatingStepFactory;
import com.dorsadex.spoke.xml.XmlEngine;

import java.io.InputStream;
import java.util.List;
import java.util.Optional;

import org.apiguardian.api.API;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static org.apiguardian.api.API.Status.INTERNAL;

/**
 * Modifies a business process document during unit testing.
 */
@API(status = INTERNAL)
public class ModifiedBusinessProcess {
    private static final Logger log = LoggerFactory.getLogger(ModifiedBusinessProcess.class);

    private final XmlEngine xmlEngine;

    private final ModelDataProvider modelDataProvider;
    private final TemplatingStepFactory templatingStepFactory;
    private final ReplacingStepFactory replacingStepFactory;
    private final BusinessProcessXml businessProcessXml;
    /**
     * Guards replaceRunUuids so it runs at most once per instance. It starts true with either
     * constructor.
     */
    private boolean documentNotModified = true;

    @API(status = INTERNAL)
    public ModifiedBusinessProcess(InputStream documentStream) {
        // This constructor creates its own provider and engine and shares the same two instances
        // with both factories and the document wrapper.
        this.modelDataProvider = new ProductionModelDataProvider();
        this.xmlEngine = new XmlEngine();
        this.templatingStepFactory = new TemplatingStepFactory(modelDataProvider, xmlEngine);
        this.replacingStepFactory = new ReplacingStepFactory(modelDataProvider, xmlEngine);
        this.businessProcessXml = new BusinessProcessXml(xmlEngine.parseXml(documentStream), xmlEngine);
    }

    @API(status = INTERNAL, since = "2.0.4")
    public ModifiedBusinessProcess(XmlEngine xmlEngine, ModelDataProvider modelDataProvider,
                                   TemplatingStepFactory templatingStepFactory,
                                   ReplacingStepFactory replacingStepFactory,
                                   BusinessProcessXml businessProcessXml) {
        this.xmlEngine = xmlEngine;
        this.modelDataProvider = modelDataProvider;
        this.templatingStepFactory = templatingStepFactory;
        this.replacingStepFactory = replacingStepFactory;
        this.businessProcessXml = businessProcessXml;
    }

    @API(status = INTERNAL)
    public Optional<Step> findStep(String name, ExecutionType stepType) {
        return businessProcessXml.findStep(name, stepType);
    }

    @API(status = INTERNAL)
    public Optional<Step> findStepByExpression(String name, ExecutionType stepType) {
        return businessProcessXml.findStepByExpression(name, stepType);
    }

    @API(status = INTERNAL)
    public Optional<Step> findStep(String name) {
        return businessProcessXml.findStep(name);
    }

    @API(status = INTERNAL)
    public List<Step> findAllSteps(String name) {
        return businessProcessXml.findAllSteps(name);
    }

    @API(status = INTERNAL)
    public List<Step> findAllStepsByExpression(String expression) {
        return businessProcessXml.findAllStepsByExpression(expression);
    }

    /**
     * Replaces UUIDs with keys and back, then returns the document as a stream.
     */
    @API(status = INTERNAL)
    public InputStream toXmlStream() {
        // Keys are substituted first and then turned back into UUIDs, both with the same provider.
        // Run UUID replacement is not triggered here, so a document with no modification or mock
        // applied keeps its run UUIDs.
        businessProcessXml.replaceUuidsWithKeys(modelDataProvider);
        businessProcessXml.replaceKeysWithUuids(modelDataProvider);
        return businessProcessXml.getXmlStream();
    }

    /**
     * Applies the modification to this business process.
     */
    @API(status = INTERNAL)
    public void applyModification(Modification modification) {
        // Runs before the modification, so run UUIDs are already replaced when it looks up steps.
        // The later calls from the mock methods do nothing because the flag is already cleared.
        replaceRunUuids();
        log.debug("Applying modification '{}'", modification.getName());
        modification.applyTo(this, xmlEngine);
    }

    @API(status = INTERNAL)
    public void mockStepUsingTemplate(Step originalStep, String newContent) {
        replaceRunUuids();
        // The templating factory receives the original step and the new content, and its result
        // takes the original's place in the document.
        businessProcessXml.replaceStep(originalStep, templatingStepFactory.createMockStep(originalStep, newContent));
    }

    @API(status = INTERNAL)
    public void mockStepUsingReplacement(Step originalStep, String newContent) {
        replaceRunUuids();
        // Same as above but with the replacing factory, which MockStep uses for non-human steps
        // and MockEtlStep never uses.
        businessProcessXml.replaceStep(originalStep, replacingStepFactory.createMockStep(originalStep, newContent));
    }

    @API(status = INTERNAL)
    public String getName() {
        // Returns only the text content of the name node, so any child markup inside it is
        // flattened.
        return businessProcessXml.getNameNode().getTextContent();
    }

    @API(status = INTERNAL)
    public void setName(String name) {
        businessProcessXml.setName(name);
    }

    @API(status = INTERNAL)
    public void setTags(String tags) {
        businessProcessXml.setTags(tags);
    }

    @API(status = INTERNAL)
    public void appendTags(String tags) {
        businessProcessXml.appendTags(tags);
    }

    private void replaceRunUuids() {
        // The first call from applyModification or either mock method does the replacement and
        // clears the flag. Every later call skips it.
        if (documentNotModified) {
            log.debug("Replacing run UUIDs");
            businessProcessXml.replaceRunUuids(modelDataProvider);
            documentNotModified = false;
        }
    }

}
