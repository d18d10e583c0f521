package com.dorsadex.spoke.templating;

import freemarker.template.TemplateMethodModelEx;

import java.util.List;
import java.util.function.Function;

/**
 * Executes {@link Function} when called from Freemarker template.
 *
 * <p>The first argument is passed to the function as a string, or an empty string when the parameter is omitted, and
 * the function's result is returned as is.
 */
class StringMethod implements TemplateMethodModelEx {

    private final Function<String, ?> function;

    /**
     * @param function the function which is called on method invocation
     */
    public StringMethod(Function<String, ?> function) {
        this.function = function;
    }

    @Override
    public Object exec(List arguments) {
        return function.apply(getArgument(arguments));
    }

    private String getArgument(List arguments) {
        // Arguments after the first are ignored, and a null first argument becomes the text "null"
        // through String.valueOf.
        return arguments.isEmpty() ? "" : String.valueOf(arguments.get(0));
    }
}
