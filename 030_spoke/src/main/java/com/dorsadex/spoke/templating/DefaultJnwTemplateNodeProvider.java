/*
 * Renders the classpath FreeMarker template template-node.xml into an XML string. The model is
 * built from the given JnwConfig's worker and processor plus values from a ModelDataProvider.
 * Templates load as UTF-8 from /templates on the classpath, and template or IO failures surface as
 * IllegalStateException.
 */
package com.dorsadex.spoke.templating;

import com.google.common.collect.ImmutableMap;
import com.dorsadex.spoke.templating.config.JnwConfig;

import freemarker.template.Configuration;
import freemarker.template.TemplateException;
import freemarker.template.TemplateExceptionHandler;
import freemarker.template.TemplateMethodModelEx;

import java.io.IOException;
import java.io.StringWriter;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import org.apiguardian.api.API;

import static org.apiguardian.api.API.Status.INTERNAL;

@API(status = INTERNAL, since = "2.0.4")
public class DefaultJnwTemplateNodeProvider {
    private final Configuration configuration = new Configuration( Configuration.VERSION_2_3_28);
    private final ModelDataProvider modelDataProvider;

    public DefaultJnwTemplateNodeProvider(ModelDataProvider modelDataProvider) {
        configuration.setClassForTemplateLoading(getClass(), "/templates");
        configuration.setDefaultEncoding("UTF-8");
        // RETHROW makes template errors propagate to the catch in provideDefaultNodeXml instead of
        // being written into the output.
        configuration.setTemplateExceptionHandler(TemplateExceptionHandler.RETHROW_HANDLER);
        configuration.setLogTemplateExceptions(false);
        configuration.setWrapUncheckedExceptions(true);
        this.modelDataProvider = modelDataProvider;
    }

    public String provideDefaultNodeXml(JnwConfig newConfig) {
        try (StringWriter writer = new StringWriter()) {
            // randomKey is callable from the template: randomKey("a") passes "a" to generateUuid.
            // In ProductionModelDataProvider that returns the same UUID for the same key until
            // resetState. A call with no argument passes "" and gets a fresh UUID each time.
            ImmutableMap<String, Object> map = ImmutableMap.<String, Object>builder()
                    .put("randomKey", stringMethod(modelDataProvider::generateUuid))
                    .put("worker", newConfig.getWorker())
                    .put("processor", newConfig.getProcessor())
                    .put("timestamp", modelDataProvider.getTimestamp())
                    .build();
            configuration.getTemplate("template-node.xml").process(map, writer);
            return writer.toString();
        } catch (IOException | TemplateException e) {
            throw new IllegalStateException(e);
        }
    }

    private TemplateMethodModelEx stringMethod(Function<String, ?> renderer) {
        return args -> renderer.compose(this::getArgument).apply(args);
    }

    private String getArgument(List<?> arguments) {
        return (String) arguments.stream().map(Objects::toString).findFirst().orElse("");
    }

}
