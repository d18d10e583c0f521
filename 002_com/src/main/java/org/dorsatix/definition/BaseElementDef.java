/*
 * Stores what every element definition shares, namely the tag name, the attribute strings in
 * document order and the child definitions, and leaves execution to subclasses, which read raw
 * attributes through getAttribute and run their children through the scraper.
 */
package org.dorsatix.definition;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.ScraperContext;
import org.dorsatix.runtime.variables.Variable;

/**
 * Common part of every element definition: tag name, raw attribute strings and child definitions.
 * Each kind of element says how it runs.
 */
public abstract class BaseElementDef implements IElementDef {

    private final String shortElementName;
    private final Map<String, String> attributes;
    private final IElementDef[] operationDefs;

    protected BaseElementDef(String shortElementName, Map<String, String> attributes, List<IElementDef> operationDefs) {
        this.shortElementName = shortElementName;
        // Copied into a LinkedHashMap, so attribute order is kept and later changes to the
        // caller's map are not seen; a null map fails here.
        this.attributes = new LinkedHashMap<>(attributes);
        // An empty child list is stored as null, so callers such as Scraper.executeBody need to
        // check only for null.
        this.operationDefs = operationDefs == null || operationDefs.isEmpty()
                ? null : operationDefs.toArray(new IElementDef[0]);
    }

    @Override
    public String getShortElementName() {
        return shortElementName;
    }

    @Override
    public IElementDef[] getOperationDefs() {
        return operationDefs;
    }

    /**
     * Raw (not yet templated) attribute values, by name. The map is live: changes are seen by later
     * evaluations.
     */
    public Map getAttributes() {
        return attributes;
    }

    protected String getAttribute(String name) {
        return attributes.get(name);
    }

    public abstract Variable execute(Scraper scraper, ScraperContext context);
}
