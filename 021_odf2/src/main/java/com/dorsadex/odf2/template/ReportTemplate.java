/*
 * Renders a Module into an HTML string with FreeMarker, using "report-template.html" loaded from
 * the /templates classpath folder relative to this class. The constructor sets up the shared
 * Configuration once, and each call passes the template a one-entry data model keyed "module".
 */
package com.dorsadex.odf2.template;

import com.google.common.collect.ImmutableMap;
import com.dorsadex.odf2.model.Module;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;
import freemarker.template.TemplateExceptionHandler;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Collections;
import java.util.Map;

public class ReportTemplate {

    private final Configuration configuration = new Configuration(Configuration.VERSION_2_3_28);

    public ReportTemplate() {
        configuration.setClassForTemplateLoading(this.getClass(), "/templates");
        configuration.setDefaultEncoding("UTF-8");
        // Template errors are rethrown rather than written into the output, so a failing render
        // reaches the caller instead of producing partial HTML.
        configuration.setTemplateExceptionHandler(TemplateExceptionHandler.RETHROW_HANDLER);
        configuration.setLogTemplateExceptions(false);
        configuration.setWrapUncheckedExceptions(true);
    }

    public String getModuleReport(Module module) {
        try (StringWriter stringWriter = new StringWriter()) {
            Map<String, Object> templateInput = ImmutableMap.<String, Object>builder()
                    .putAll(Collections.singletonMap("module", module))
                    .build();

            Template template = configuration.getTemplate("report-template.html");
            template.process(templateInput, stringWriter);
            return stringWriter.toString();
        } catch (IOException | TemplateException e) {
            // Failures to load the template and failures to render it are both wrapped in an
            // unchecked IllegalStateException that keeps the cause.
            throw new IllegalStateException(e);
        }
    }

}
