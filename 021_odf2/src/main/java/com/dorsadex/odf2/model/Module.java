/*
 * Groups the rows read from one module's dependency-updates report under that module's display
 * name, split into the dependency-management section and the dependencies section.
 */
package com.dorsadex.odf2.model;

import java.util.ArrayList;
import java.util.List;

public class Module {
    private String name;
    /**
     * Both lists start empty when the no-argument constructor is used; the other constructor and
     * the setters replace them with the list passed in, without copying it.
     */
    private List<Dependency> dependencyManagementItems = new ArrayList<>();
    private List<Dependency> dependenciesItem = new ArrayList<>();

    public Module(String name, List<Dependency> dependencyManagementItems, List<Dependency> dependenciesItem) {
        this.name = name;
        this.dependencyManagementItems = dependencyManagementItems;
        this.dependenciesItem = dependenciesItem;
    }

    public Module() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list itself, so changes a caller makes show up in the module.
     */
    public List<Dependency> getDependencyManagementItems() {
        return dependencyManagementItems;
    }

    public void setDependencyManagementItems(List<Dependency> dependencyManagementItems) {
        this.dependencyManagementItems = dependencyManagementItems;
    }

    public List<Dependency> getDependenciesItem() {
        return dependenciesItem;
    }

    public void setDependenciesItem(List<Dependency> dependenciesItem) {
        this.dependenciesItem = dependenciesItem;
    }
}
