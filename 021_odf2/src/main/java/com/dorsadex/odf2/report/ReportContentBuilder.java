/*
 * Assembles the report HTML from the classpath template report-init.html. ReportTemplate renders
 * each module, which is wrapped in a div of class "module" and appended, followed by an hr, to the
 * first child element of the body; build then serializes the whole document.
 */
package com.dorsadex.odf2.report;

import com.dorsadex.odf2.model.Module;
import com.dorsadex.odf2.template.ReportTemplate;

import java.io.IOException;
import java.util.stream.Stream;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class ReportContentBuilder {
    /**
     * The field initializer parses the template before either constructor body runs, so each
     * builder starts from its own fresh copy.
     */
    private final Document document = parseInitFile();
    private final ReportTemplate reportTemplate;

    public static ReportContentBuilder builder() {
        return new ReportContentBuilder();
    }

    private ReportContentBuilder() {
        this(new ReportTemplate());
    }

    public ReportContentBuilder(ReportTemplate reportTemplate) {
        this.reportTemplate = reportTemplate;
    }

    public ReportContentBuilder addModule(Module module) {
        final Element element = new Element("div")
                .append(reportTemplate.getModuleReport(module))
                .addClass("module");
        // Requires the template body to have at least one child element; appendChild returns that
        // container, so the hr is placed after the module div as its sibling.
        document.body().child(0)
                .appendChild(element)
                .appendElement("hr");
        return this;
    }

    public ReportContentBuilder addModules(Stream<Module> modules) {
        modules.forEach(this::addModule);
        return this;
    }

    public String build() {
        return document.outerHtml();
    }

    private Document parseInitFile() {
        try {
            return Jsoup.parse(getClass().getClassLoader().getResourceAsStream("report-init.html"), null, "");
        } catch (IOException e) {
            throw new IllegalStateException("The HTML file could not be parsed.", e);
        }
    }
}
