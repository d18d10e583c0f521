/*
 * Holds a script's code and optional language, and on each run asks the scraper for that
 * language's engine, evaluates the code and turns the result into a variable.
 */
package org.dorsatix.definition;

import java.util.List;
import java.util.Map;

import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.ScraperContext;
import org.dorsatix.runtime.scripting.ScriptEngine;
import org.dorsatix.runtime.variables.EmptyVariable;
import org.dorsatix.runtime.variables.NodeVariable;
import org.dorsatix.runtime.variables.Variable;

/**
 * {@code <script language="beanshell|groovy">code</script>}: evaluates the code (the body's text)
 * and gives the value of its last expression. Without a language the configuration's default
 * engine is used.
 */
public class ScriptDef extends BaseElementDef {

    public static final String NAME = "script";

    private final String code;

    public ScriptDef(Map<String, String> attributes, String code) {
        super(NAME, attributes, (List<IElementDef>) null);
        this.code = code;
    }

    @Override
    public Variable execute(Scraper scraper, ScraperContext context) {
        String language = getAttribute("language");
        // Without a language attribute the configuration's default is used; either way the
        // scraper's cached engine is returned, so variables set by earlier scripts are still
        // there.
        ScriptEngine engine = language == null ? scraper.getScriptEngine() : scraper.getScriptEngine(language);
        Object result = engine.eval(code);
        // A null result becomes an empty variable, a Variable is returned unchanged, and any other
        // object is wrapped as a node.
        if (result == null) {
            return new EmptyVariable();
        }
        return result instanceof Variable ? (Variable) result : new NodeVariable(result);
    }
}
