/*
 * Edits the business-process graph that is stored as XML text inside the compositeStructureXml
 * element of a project document. changeGraph is the common path: it parses that text into a
 * separate Document, runs the given edit, and writes the result back as text, so each call sees
 * the text left by the previous one. replaceStep retypes one task node. The two replace methods
 * swap UUID-shaped attribute values for temporary keys and back through the ModelDataProvider.
 */
package com.dorsadex.spoke.mock;

import static org.apiguardian.api.API.Status.INTERNAL;

import com.dorsadex.spoke.templating.ModelDataProvider;
import com.dorsadex.spoke.xml.NodeHelper;
import com.dorsadex.spoke.xml.NodeListIterator;
import com.dorsadex.spoke.xml.NodeMapIterator;
import com.dorsadex.spoke.xml.XPathEngine;
import com.dorsadex.spoke.xml.XmlDocumentConverter;

import java.util.function.Consumer;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apiguardian.api.API;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

@API(status = INTERNAL, since = "2.0.4")
public class BusinessProcessGraph {

	/**
	 * The slots are the element name from graphNodeName, then the taskUUID value, then the
	 * campaignMapUUID value.
	 */
	private static final String TASK_NODE_XPATH = "//%s[@taskUUID='%s' and @campaignMapUUID='%s']";
	/**
	 * Matches the 8-4-4-4-12 hex layout in either letter case; it is used with matches(), so the
	 * whole value must be one UUID.
	 */
	static final Pattern UUID_PATTERN = Pattern.compile("[0-9A-Fa-f]{8}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{12}");

	private final XmlDocumentConverter xmlDocumentConverter = new XmlDocumentConverter();
	private final XPathEngine xpath = new XPathEngine();

	private final Document document;

	public BusinessProcessGraph(Document document) {
		this.document = document;
	}

	public void replaceStep(Step oldStep, Step newStep) {
		changeGraph(graphDocument -> {
			// The node is found by the old step's name and UUIDs, so this lookup has to come
			// before any of them are overwritten.
			var graphNode = xpath.findSingleNode(graphDocument, String.format(TASK_NODE_XPATH,
							graphNodeName(oldStep),
							oldStep.getTaskUuid(),
							oldStep.getCampaignMapUuid()))
					.orElseThrow(() -> new IllegalStateException(String.format("Unable to find %s in business process graph", oldStep)));
			// Renaming with a null namespace changes only the element name, while attributes and
			// children stay in place.
			graphDocument.renameNode(graphNode, null, graphNodeName(newStep));

			var newType = graphNodeType(newStep);

			// getNamedItem yields null for a missing attribute, so the node must already carry
			// type, taskUUID and campaignMapUUID.
			graphNode.getAttributes()
					.getNamedItem("type")
					.setTextContent(newType);

			graphNode.getAttributes()
					.getNamedItem("taskUUID")
					.setTextContent(newStep.getTaskUuid());

			graphNode.getAttributes()
					.getNamedItem("campaignMapUUID")
					.setTextContent(newStep.getCampaignMapUuid());

			// Only the first element child gets its style set to the new type, and a node without
			// an element child is left as it is.
			new NodeHelper(graphNode).findFirstChildOfType(Node.ELEMENT_NODE)
					.map(Node::getAttributes)
					.map(attrs -> attrs.getNamedItem("style"))
					.ifPresent(styleAttribute -> styleAttribute.setTextContent(newType));
		});
	}

	public void replaceUuidsWithKeys(ModelDataProvider modelDataProvider) {
		// Only attribute values are scanned here; element text in the graph is not touched.
		changeGraph(graphDocument -> NodeListIterator.streamOf(graphDocument.getElementsByTagName("*"))
				.filter(node -> node.getNodeType() == Node.ELEMENT_NODE)
				.map(Node::getAttributes)
				.flatMap(NodeMapIterator::streamOf)
				.filter(attribute -> UUID_PATTERN.matcher(attribute.getTextContent()).matches())
				.forEach(attribute -> attribute.setTextContent(modelDataProvider.generateUuidKey(attribute.getTextContent()))));
	}

	public void replaceKeysWithUuids(ModelDataProvider modelDataProvider) {
		changeGraph(graphDocument -> NodeListIterator.streamOf(graphDocument.getElementsByTagName("*"))
				.filter(node -> node.getNodeType() == Node.ELEMENT_NODE)
				.map(Node::getAttributes)
				.flatMap(NodeMapIterator::streamOf)
				.filter(attribute -> attribute.getTextContent().startsWith("spoke-temporary-key-"))
				.forEach(attribute -> attribute.setTextContent(modelDataProvider.generateUuid(attribute.getTextContent()))));
	}

	public void changeGraph(Consumer<Document> action) {
		var bpGraphNode = xpath.getSingleNode(document, "//project/runs/run/campaign/compositeStructureXml");

		var graphDocument = xmlDocumentConverter.getDocument(bpGraphNode.getTextContent());

		action.accept(graphDocument);

		bpGraphNode.setTextContent(xmlDocumentConverter.toXml(graphDocument, true));
	}

	/**
	 * Example: MACHINE gives "MachineTask", HUMAN gives "HumanTask", and TRIGGER gives
	 * "StartTrigger".
	 */
	public String graphNodeName(Step step) {
		if (step.getExecutionType() == ExecutionType.TRIGGER) {
			return "StartTrigger";
		}
		return StringUtils.capitalize(step.getExecutionType().name().toLowerCase()) + "Task";
	}

	/**
	 * Example: HUMAN gives "human_task", MACHINE gives "machine_task", and TRIGGER gives
	 * "start_trigger".
	 */
	public String graphNodeType(Step step) {
		if (step.getExecutionType() == ExecutionType.TRIGGER) {
			return "start_trigger";
		}
		return step.getExecutionType().name().toLowerCase() + "_task";
	}

}
