/*
 * Renders the script for one action. It looks up a FreeMarker template named after the action type
 * under a classpath path and fills it from a copy of the caller's model plus the action and its
 * parameters. The resulting text then passes through the post-processors in order. Instances come
 * only from Builder.
 */
package com.dorsadex.studio.rpa.recorder.freemarker;

import com.dorsadex.studio.rpa.recorder.freemarker.postprocessor.TemplatePostProcessor;
import com.dorsadex.studio.rpa.recorder.playback.Action;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;
import freemarker.template.TemplateExceptionHandler;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes the script that plays an action from the template named after its type
 * ({@code <templatePath>/<type>.ftl} on the classpath). Templates see {@code action},
 * {@code params} and the model's entries.
 */
public class FreemarkerTemplateProcessor {

    private final Configuration configuration;
    private final List<TemplatePostProcessor> postProcessors;

    private FreemarkerTemplateProcessor(String templatePath, List<TemplatePostProcessor> postProcessors) {
        this.configuration = new Configuration(Configuration.VERSION_2_3_34);
        // Template names resolve against templatePath as a classpath location relative to this
        // class; the builder default "/" means the classpath root.
        configuration.setClassForTemplateLoading(FreemarkerTemplateProcessor.class, templatePath);
        configuration.setDefaultEncoding("UTF-8");
        // Template errors are rethrown rather than written into the output; logging is off because
        // process wraps the exception and throws it anyway.
        configuration.setTemplateExceptionHandler(TemplateExceptionHandler.RETHROW_HANDLER);
        configuration.setLogTemplateExceptions(false);
        this.postProcessors = postProcessors;
    }

    public String process(Action action, Map<String, Object> model) {
        // Copying leaves the caller's map untouched; action and params are put afterwards, so they
        // win over model entries with the same names.
        Map<String, Object> templateModel = new HashMap<>(model);
        templateModel.put("action", action);
        templateModel.put("params", action.getParams());
        StringWriter script = new StringWriter();
        try {
            Template template = configuration.getTemplate(action.getType() + ".ftl");
            template.process(templateModel, script);
        } catch (IOException | TemplateException e) {
            // IO errors, including a missing template, and template errors become one unchecked
            // exception that names the action.
            throw new IllegalStateException("Cannot write the script of action " + action + ": " + e.getMessage(), e);
        }
        String result = script.toString();
        // Each post-processor receives the previous one's output, so registration order matters.
        for (TemplatePostProcessor postProcessor : postProcessors) {
            result = postProcessor.postProcess(action, result);
        }
        return result;
    }

    public static class Builder {

        private final List<TemplatePostProcessor> postProcessors = new ArrayList<>();
        private String templatePath = "/";

        public Builder withPostProcessor(TemplatePostProcessor postProcessor) {
            postProcessors.add(postProcessor);
            return this;
        }

        public Builder withTemplatePath(String templatePath) {
            this.templatePath = templatePath;
            return this;
        }

        public FreemarkerTemplateProcessor build() {
            return new FreemarkerTemplateProcessor(templatePath, postProcessors);
        }
    }
}
