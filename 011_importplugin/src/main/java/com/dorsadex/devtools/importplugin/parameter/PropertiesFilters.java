/*
 * Removes every model property whose name fails the inherited include and exclude globs.
 */
package com.dorsadex.devtools.importplugin.parameter;

import org.apache.maven.model.Model;

public class PropertiesFilters extends ElementFilters {
    public void apply(Model model) {
        model
                .getProperties()
                .stringPropertyNames()
                .stream()
                .filter(this::notMatches)
                .forEach(model.getProperties()::remove);
    }
}
