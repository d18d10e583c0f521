/*
 * Static DOM helpers driven by an XmlEngine, with XPaths built by joining segments with "/".
 * addOrUpdateTextNode and addOrUpdateNode either update the child found at parent/name or insert a
 * new one under the parent. updateTextNodes sets the text of every match. removeNodeIfExist
 * deletes a single matched child from its parent.
 */
package com.dorsadex.spoke.templating;

import com.dorsadex.spoke.xml.XmlEngine;

import org.apiguardian.api.API;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Container for XML utilities.
 *
 * @since 2.0.4
 */
@API(status = API.Status.INTERNAL, since = "2.0.4")
public class XmlUtils {

    private XmlUtils() {
    }

    /**
     * For example, ("campaign/machineConfig", "template") gives "campaign/machineConfig/template";
     * no arguments give "".
     */
    public static String buildXpath(String... parameters) {
        return String.join("/", parameters);
    }

    public static void addOrUpdateTextNode(XmlEngine xmlEngine,
                                           Node rootNode,
                                           String parentNodeXpathExpression,
                                           String nodeName,
                                           String textValue) {
        String xpathExpression = buildXpath(parentNodeXpathExpression, nodeName);

        // An existing node only gets its text replaced; otherwise a new node is created under the
        // parent, which getSingleNode must find.
        if (xmlEngine.findSingleNode(rootNode, xpathExpression).isPresent()) {
            xmlEngine.getSingleNode(rootNode, xpathExpression).setTextContent(textValue);
        } else {
            // A leading "@" marks an attribute, so "@id" creates attribute "id" on the parent
            // element.
            if (nodeName.startsWith("@")) {
                Attr attribute = rootNode.getOwnerDocument().createAttribute(nodeName.replaceFirst("@", ""));
                attribute.setTextContent(textValue);
                xmlEngine.getSingleNode(rootNode, parentNodeXpathExpression).getAttributes().setNamedItem(attribute);
            } else {
                // The element is created in rootNode's owner document so it can be appended under
                // rootNode.
                Element element = rootNode.getOwnerDocument().createElement(nodeName);
                element.setTextContent(textValue);
                xmlEngine.getSingleNode(rootNode, parentNodeXpathExpression).appendChild(element);
            }
        }
    }

    public static void updateTextNodes(XmlEngine xmlEngine, Node rootNode, String xpathExpression,
                                       String value) {
        xmlEngine.findNodes(rootNode, xpathExpression).forEach(node -> node.setTextContent(value));
    }

    public static void addOrUpdateNode(XmlEngine xmlEngine,
                                       Node rootNode,
                                       String parentNodeXpathExpression,
                                       Node node) {
        // The child path comes from the node's own name, so an element named "template" replaces
        // the existing "template" under the parent.
        String xpathExpression = buildXpath(parentNodeXpathExpression, node.getNodeName());
        Node parentNode = xmlEngine.findSingleNode(rootNode, parentNodeXpathExpression)
            .orElseThrow(() -> new IllegalArgumentException(
                String.format("Cannot find parent node using Xpath '%s'.", parentNodeXpathExpression))
            );

        if (xmlEngine.findSingleNode(rootNode, xpathExpression).isPresent()) {
            // replaceChild needs the old node to be a direct child of parentNode and the new node
            // to belong to the same document.
            parentNode.replaceChild(node, xmlEngine.getSingleNode(rootNode, xpathExpression));
        } else if (node.getNodeType() == Node.ATTRIBUTE_NODE) {
            parentNode.getAttributes().setNamedItem(node);
        } else {
            parentNode.appendChild(node);
        }
    }

    public static void removeNodeIfExist(XmlEngine xmlEngine,
                                         Node rootNode,
                                         String parentElementXpathExpression,
                                         String nodeName) {
        // Nothing happens when no node matches; otherwise the match is removed from the parent
        // found by getSingleNode.
        xmlEngine.findSingleNode(rootNode, buildXpath(parentElementXpathExpression, nodeName))
            .ifPresent(node -> xmlEngine.getSingleNode(rootNode, parentElementXpathExpression)
                .removeChild(node));
    }

}
