/*
 * Fills placeholders by scanning left to right: each ${ is matched to its closing brace by
 * counting nested braces, the text between is evaluated by the given script engine, and its string
 * value replaces the placeholder. Evaluation errors and an unclosed marker become ScriptException
 * naming the element.
 */
package org.dorsatix.runtime.templaters;

import org.dorsatix.definition.IElementDef;
import org.dorsatix.exception.ScriptException;
import org.dorsatix.runtime.scripting.ScriptEngine;

/**
 * Fills a template: each {@code ${expression}} is replaced by the text of the expression's value
 * (empty for null); everything else is kept as it is.
 */
public class BaseTemplater {

    private static final String START = "${";

    private BaseTemplater() {
    }

    /**
     * @param elementDef the element the template belongs to, named in error messages
     * @return null for a null template
     */
    public static String execute(String template, ScriptEngine scriptEngine, IElementDef elementDef) {
        // A template with no marker is returned as the same string, and the engine is not called.
        if (template == null || !template.contains(START)) {
            return template;
        }
        StringBuilder result = new StringBuilder();
        int position = 0;
        while (position < template.length()) {
            int start = template.indexOf(START, position);
            if (start < 0) {
                result.append(template, position, template.length());
                break;
            }
            // For ${m.collect { it }} the brace after collect raises depth to 1, its } lowers it
            // to 0, and the next } closes the expression.
            int end = findClosingBrace(template, start + START.length());
            if (end < 0) {
                throw new ScriptException("Unclosed ${ in template of <"
                        + (elementDef == null ? "?" : elementDef.getShortElementName()) + ">: " + template, null);
            }
            result.append(template, position, start);
            String expression = template.substring(start + START.length(), end);
            Object value;
            try {
                value = scriptEngine.eval(expression);
            } catch (RuntimeException e) {
                throw new ScriptException("Cannot evaluate ${" + expression + "} in <"
                        + (elementDef == null ? "?" : elementDef.getShortElementName()) + ">: " + e.getMessage(), e);
            }
            result.append(value == null ? "" : value.toString());
            // Resumes after the closing brace; text up to the next marker is copied on the
            // following pass.
            position = end + 1;
        }
        return result.toString();
    }

    private static int findClosingBrace(String template, int from) {
        int depth = 0;
        for (int i = from; i < template.length(); i++) {
            char c = template.charAt(i);
            // Braces inside string literals of the expression are counted too.
            if (c == '{') {
                depth++;
            } else if (c == '}') {
                if (depth == 0) {
                    return i;
                }
                depth--;
            }
        }
        return -1;
    }
}
