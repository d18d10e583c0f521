/*
 * Wraps a business-process project Document and finds, renames, retags and rewrites parts of it
 * through XPath queries run by the XmlEngine. Steps are campaignMap elements matched by executing
 * type and campaign title. Name lookups try HUMAN, then MACHINE, then TRIGGER, and stop at the
 * first type with any hit. UUID and key replacement first changes element text here, then hands
 * the embedded graph to a BusinessProcessGraph built on the same Document, so both views change
 * together.
 */
package com.dorsadex.spoke.mock;

import static org.apiguardian.api.API.Status.INTERNAL;

import com.dorsadex.spoke.templating.ModelDataProvider;
import com.dorsadex.spoke.xml.NodeListIterator;
import com.dorsadex.spoke.xml.XPathEngine;
import com.dorsadex.spoke.xml.XmlEngine;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.apiguardian.api.API;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Utility wrapper for a business process xml database representation.
 */
@API(status = INTERNAL, since = "2.0.4")
public class BusinessProcessXml {

	/**
	 * The "//tags" step matches tags at any depth below runs, so setTags and appendTags change
	 * every one of them.
	 */
	public static final String TAGS_XPATH = "//project/runs//tags";
	public static final String NAME_XPATH = "//project//run/campaign/title";

	private final Document xml;
	private final BusinessProcessGraph businessProcessGraph;
	private final XmlEngine xmlEngine;

	public BusinessProcessXml(Document xml, XmlEngine xmlEngine) {
		this.xml = xml;
		this.businessProcessGraph = new BusinessProcessGraph(xml);
		this.xmlEngine = xmlEngine;
	}

	public Optional<Step> findStep(String name, ExecutionType executionType) {
		// The name goes through toXPathLiteral, so titles containing quotes still match exactly.
		return xmlEngine.findSingleNode(xml, String.format("//runs//campaignMap[campaign/executingType='%s' and campaign/title=%s]", executionType, toXPathLiteral(name)))
				.map(rootNode -> new Step(rootNode, xmlEngine));
	}

	public Optional<Step> findStepByExpression(String name, ExecutionType executionType) {
		// Here name is inserted raw as a predicate on the title element, for example
		// starts-with(., 'Bot'), so it must be a valid XPath expression.
		return xmlEngine.findSingleNode(xml, String.format("//runs//campaignMap[campaign/executingType='%s' and campaign/title[%s]]", executionType, name))
				.map(rootNode -> new Step(rootNode, xmlEngine));
	}

	public Optional<Step> findStep(String name) {
		var stepList = findAllSteps(name);
		// Two or more steps with the same title, within the first type that matched, are an error;
		// the method never silently picks one.
		if (stepList.size() > 1) {
			throw new IllegalArgumentException(String.format("Found more than one bot named '%s'", name));
		}

		return stepList.isEmpty() ? Optional.empty() : Optional.of(stepList.getFirst());
	}

	public List<Step> findAllSteps(String name) {
		// Example: a title used by both a MACHINE and a TRIGGER step returns only the MACHINE
		// matches, because a later type is tried only while the list is still empty.
		var steps = findSteps(name, ExecutionType.HUMAN);
		if (steps.isEmpty()) {
			steps = findSteps(name, ExecutionType.MACHINE);
		}
		if (steps.isEmpty()) {
			steps = findSteps(name, ExecutionType.TRIGGER);
		}

		return steps;
	}

	public List<Step> findAllStepsByExpression(String expression) {
		var steps = findStepsByExpression(expression, ExecutionType.HUMAN);
		if (steps.isEmpty()) {
			steps = findStepsByExpression(expression, ExecutionType.MACHINE);
		}
		if (steps.isEmpty()) {
			steps = findStepsByExpression(expression, ExecutionType.TRIGGER);
		}

		return steps;
	}

	public void setTags(String tags) {
		// Each tags node is overwritten here, whereas appendTags keeps the existing content.
		xmlEngine.findNodes(xml, TAGS_XPATH)
				.forEach(tag -> tag.setTextContent(tags));
	}

	public void appendTags(String tags) {
		xmlEngine.findNodes(xml, TAGS_XPATH)
				.forEach(tag -> appendTags(tag, tags));
	}

	public void appendTags(Node tagNode, String additional) {
		// Blank parts are dropped before joining: existing "" plus "a" gives "a", and "x" plus "a"
		// gives "x,a". A null part is dropped too, since isNotBlank is false for null.
		tagNode.setTextContent(Stream.of(tagNode.getTextContent(), additional)
				.filter(StringUtils::isNotBlank)
				.collect(Collectors.joining(",")));
	}

	public void setName(String name) {
		getNameNode().setTextContent(name);
	}

	public Node getNameNode() {
		// Only the first campaign title under a run is used; if there is none, an
		// IllegalStateException with no message is thrown.
		return xmlEngine.findNodes(xml, NAME_XPATH)
				.findFirst()
				.orElseThrow(IllegalStateException::new);
	}

	/**
	 * The parameter named human accepts any execution type, not only HUMAN.
	 */
	public List<Step> findSteps(String name, ExecutionType human) {
		return xmlEngine.findNodes(xml, String.format("//runs//campaignMap[campaign/executingType='%s' and campaign/title=%s]", human, toXPathLiteral(name)))
				.map(rootNode -> new Step(rootNode, xmlEngine))
				.collect(Collectors.toCollection(ArrayList::new));
	}

	public List<Step> findStepsByExpression(String expression, ExecutionType human) {
		return xmlEngine.findNodes(xml, String.format("//runs//campaignMap[campaign/executingType='%s' and campaign/title[%s]]", human, expression))
				.map(rootNode -> new Step(rootNode, xmlEngine))
				.collect(Collectors.toCollection(ArrayList::new));
	}

	/**
	 * Replaces the root node of the old {@link Step} with the root node of the new one
	 * and updates the matching node in the {@link BusinessProcessGraph}.
	 *
	 * @param oldStep step to replace
	 * @param newStep step to put in its place
	 */
	public void replaceStep(Step oldStep, Step newStep) {
		Node oldStepRoot = oldStep.getRootNode();
		Node newStepRoot = newStep.getRootNode();
		// adoptNode moves the new root into this Document so that replaceChild accepts it, which
		// matters when the step was parsed from another document.
		xml.adoptNode(newStepRoot);
		oldStepRoot.getParentNode().replaceChild(newStepRoot, oldStepRoot);

		// The graph update reads both steps' names and UUIDs, so the new step must already hold
		// its final type and UUIDs.
		businessProcessGraph.replaceStep(oldStep, newStep);
	}

	public void replaceRunUuids(ModelDataProvider modelDataProvider) {
		XPathEngine xPathEngine = new XPathEngine();
		xPathEngine.getSingleNode(xml, "//run/campaign/version/versionUuid").setTextContent(modelDataProvider.generateUuidKey("runVersion"));
		xPathEngine.getSingleNode(xml, "//run/campaign/version/componentUuid").setTextContent(modelDataProvider.generateUuidKey("runComponent"));
		xPathEngine.getSingleNode(xml, "//run/campaign/uuid").setTextContent(modelDataProvider.generateUuidKey("runCampaign"));
		// externalSignalId is optional here, and it is filled from the same "runCampaign" label as
		// the campaign uuid.
		xPathEngine.findSingleNode(xml, "//run/campaign/externalSignalId").ifPresent(n -> n.setTextContent(modelDataProvider.generateUuidKey("runCampaign")));
		xPathEngine.getSingleNode(xml, "//run/uuid").setTextContent(modelDataProvider.generateUuidKey("run"));
		xPathEngine.getSingleNode(xml, "//hashCode").setTextContent(modelDataProvider.generateHash());
	}

	public void replaceUuidsWithKeys(ModelDataProvider modelDataProvider) {
		// getTextContent covers all descendant text, so only elements whose entire text is a
		// single UUID match, which in practice means leaf elements.
		NodeListIterator.streamOf(xml.getElementsByTagName("*"))
				.filter(node -> node.getNodeType() == Node.ELEMENT_NODE)
				.filter(element -> BusinessProcessGraph.UUID_PATTERN.matcher(element.getTextContent()).matches())
				.forEach(element -> element.setTextContent(modelDataProvider.generateUuidKey(element.getTextContent())));

		// The graph is stored as markup text inside a single element, so its UUID attributes never
		// match as whole element text above and need their own pass.
		businessProcessGraph.replaceUuidsWithKeys(modelDataProvider);
	}

	public void replaceKeysWithUuids(ModelDataProvider modelDataProvider) {
		NodeListIterator.streamOf(xml.getElementsByTagName("*"))
				.filter(node -> node.getNodeType() == Node.ELEMENT_NODE)
				.forEach(element -> {
					// A key value takes precedence, and lastModified is refreshed with the current
					// timestamp only when it does not hold a key.
					if (element.getTextContent().startsWith("spoke-temporary-key-")) {
						element.setTextContent(modelDataProvider.generateUuid(element.getTextContent()));
					} else if (Objects.equals(element.getNodeName(), "lastModified")) {
						element.setTextContent(modelDataProvider.getTimestamp());
					}
				});

		businessProcessGraph.replaceKeysWithUuids(modelDataProvider);
	}

	public InputStream getXmlStream() {
		return xmlEngine.toXmlStream(xml);
	}

	// Quotes a value as an XPath 1.0 string literal, falling back to concat() when it contains both quote kinds
	private static String toXPathLiteral(String value) {
		if (value == null || !value.contains("'")) {
			return "'" + value + "'";
		}
		if (!value.contains("\"")) {
			return "\"" + value + "\"";
		}
		// Example: a'b"c becomes concat('a',"'",'b"c'), where each single quote closes the current
		// piece and is supplied by a double-quoted literal.
		return "concat('" + value.replace("'", "',\"'\",'") + "')";
	}

}
