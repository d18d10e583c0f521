/*
 * Gives the tag name and the nested child definitions that every element of a machine config
 * exposes.
 */
package org.dorsatix.definition;

/**
 * One element of a machine config: its short (tag) name and the definitions nested in it.
 */
public interface IElementDef {

    String getShortElementName();

    /**
     * Child definitions in document order; null when the element has none.
     */
    IElementDef[] getOperationDefs();
}
