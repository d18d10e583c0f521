/*
 * Turns a parsed dependency-updates XML document into a Module. read sets the module name and
 * fills its two lists from the DependencyUpdatesReport/dependencyManagements and
 * DependencyUpdatesReport/dependencies sections, and each entry in a section becomes one
 * Dependency. Every lookup goes through the XmlEngine handed in.
 */
package com.dorsadex.odf2.module;

import com.dorsadex.odf2.model.Dependency;
import com.dorsadex.odf2.model.Module;
import com.dorsadex.odf2.xml.XmlEngine;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.w3c.dom.Node;

public class ModuleReportReader {
    private final XmlEngine xmlEngine;

    public ModuleReportReader(XmlEngine xmlEngine) {
        this.xmlEngine = xmlEngine;
    }

    public Module read(Node node, String moduleName) {
        Module module = new Module();
        module.setName(moduleName);
        module.setDependencyManagementItems(getDependencyManagementComponents(node));
        module.setDependenciesItem(getDependenciesComponents(node));
        return module;
    }

    /**
     * A missing section gives an immutable empty list rather than null, so both lists of the
     * module are always set.
     */
    private List<Dependency> getDependencyManagementComponents(Node node) {
        return xmlEngine.findSingleNode(node, "DependencyUpdatesReport/dependencyManagements")
                .map(value -> xmlEngine.findNodes(value, "dependencyManagement")
                        .map(this::parseDependencyNode)
                        .collect(Collectors.toList()))
                .orElse(Collections.emptyList());
    }

    private List<Dependency> getDependenciesComponents(Node node) {
        return xmlEngine.findSingleNode(node, "DependencyUpdatesReport/dependencies")
                .map(value -> xmlEngine.findNodes(value, "dependency")
                        .map(this::parseDependencyNode)
                        .collect(Collectors.toList()))
                .orElse(Collections.emptyList());
    }

    /**
     * The five plain fields are read with getSingleNode, so each entry is expected to carry
     * groupId, artifactId, currentVersion, lastVersion and status; the three per-step versions are
     * optional.
     */
    private Dependency parseDependencyNode(Node item) {
        Dependency dependency = new Dependency();
        dependency.setComponentGroupId(xmlEngine.getSingleNode(item, "groupId").getTextContent());
        dependency.setComponentArtifactId(xmlEngine.getSingleNode(item, "artifactId").getTextContent());
        dependency.setCurrentVersion(xmlEngine.getSingleNode(item, "currentVersion").getTextContent());
        dependency.setLastVersion(xmlEngine.getSingleNode(item, "lastVersion").getTextContent());

        dependency.setLastMajor(getLastMajor(item));
        dependency.setLastMinor(getLastMinor(item));
        dependency.setLastIncremental(getLastIncremental(item));

        dependency.setStatus(xmlEngine.getSingleNode(item, "status").getTextContent());
        return dependency;
    }

    /**
     * Keeps the last major child the engine returns, because the reduce always keeps the second
     * element. For majors listing 2.0 then 3.0 it yields "3.0", and a missing majors element or
     * one with no major children yields "".
     */
    private String getLastMajor(Node item) {
        return xmlEngine.findSingleNode(item, "majors")
                .flatMap(node -> xmlEngine.findNodes(node, "major")
                        .reduce((first, second) -> second)
                        .map(Node::getTextContent))
                .orElse("");
    }

    /**
     * Applies the same last-entry rule to minors and their minor children.
     */
    private String getLastMinor(Node item) {
        return xmlEngine.findSingleNode(item, "minors")
                .flatMap(node -> xmlEngine.findNodes(node, "minor")
                        .reduce((first, second) -> second)
                        .map(Node::getTextContent))
                .orElse("");
    }

    /**
     * Applies the same rule to incrementals, keeping only the text of the final incremental child.
     */
    private String getLastIncremental(Node item) {
        return xmlEngine.findSingleNode(item, "incrementals")
                .flatMap(node -> xmlEngine.findNodes(node, "incremental")
                        .reduce((first, second) -> second)
                        .map(Node::getTextContent))
                .orElse("");
    }
}
