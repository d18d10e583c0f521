package com.dorsadex.odf.dw.configuration.json.model;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.dorsadex.odf.dw.configuration.json.path.Path;

/**
 * The utility for building configuration JSON package.
 */
public class ConfigurationModel {
    private final ObjectMapper objectMapper;
    /**
     * Replaced with a fresh empty node by getJson, so it only holds nodes added since the last
     * getJson call.
     */
    private ObjectNode root;

    public ConfigurationModel(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
        this.root = objectMapper.createObjectNode();
    }

    /**
     * Adds a new node to an inner JSON structure. In case if a node already exists at the last element of the path,
     * it is replaced.
     *
     * @param path  Example for the given path "first.second.third.fourth" in JSON format it will look as follows:
     *              {first:{second:{third:{fourth: value}}}}.
     * @param value any object.
     */
    public void addNode(String path, Object value) {
        Path jsonPath = new Path(path);
        ObjectNode parentNode = root;

        // The path starts on a sentinel element, so the first switch lands on the first real name.
        // The loop stops right after switching onto the leaf and leaves it current for the set
        // below.
        while (jsonPath.hasNext() && !jsonPath.switchToNextPathElement().isLeaf()) {
            if (!parentNode.has(jsonPath.getCurrentPathElementName())) {
                parentNode.set(jsonPath.getCurrentPathElementName(), objectMapper.createObjectNode());
            }
            JsonNode currentNode = parentNode.get(jsonPath
                    .getCurrentPathElementName());
            // A name that already holds a non-object value cannot be descended into, so the add
            // throws instead of overwriting it.
            if (currentNode instanceof ObjectNode) {
                parentNode = (ObjectNode) currentNode;
            } else {
                throw new ClassCastException(String.format("The '%s' node already contains a value, "
                                + "and you cannot add another node there. Change the path to something else, "
                                + "or change the path in the previous add call.",
                        jsonPath.getCurrentPathElement().getPrev().getElementName()));
            }
        }
        // A value already stored under the leaf name is replaced.
        parentNode.set(jsonPath.getCurrentPathElementName(), objectMapper.valueToTree(value));
    }

    public String getJson() {
        // Serializes before resetting, so a second call right after this one returns "{}".
        String json = castRootNodeToString();
        root = objectMapper.createObjectNode();
        return json;
    }


    private String castRootNodeToString() {
        try {
            return objectMapper.writeValueAsString(root);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException("ObjectMapper can not cast ObjectNode to a String.", e);
        }
    }
}
