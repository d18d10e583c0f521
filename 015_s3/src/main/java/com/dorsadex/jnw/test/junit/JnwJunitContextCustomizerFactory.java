/*
 * Spring asks the factory once per test class; it returns a customizer only when the merged
 * JnwJunitConfig asks for mock URLs, and that customizer writes the S3 endpoint into the test
 * environment.
 */
package com.dorsadex.jnw.test.junit;

import com.dorsadex.jnw.test.utils.DefaultValues;
import com.dorsadex.jnw.test.utils.PortUtils;

import java.util.List;

import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.test.context.ContextConfigurationAttributes;
import org.springframework.test.context.ContextCustomizer;
import org.springframework.test.context.ContextCustomizerFactory;
import org.springframework.test.context.support.TestPropertySourceUtils;

/**
 * Carries out {@link JnwJunitConfig#overrideServicesUrlToMock()}: s3.endpoint.url then names the
 * S3 mock on this machine. Registered in META-INF/spring.factories.
 */
public class JnwJunitContextCustomizerFactory implements ContextCustomizerFactory {

    @Override
    public ContextCustomizer createContextCustomizer(Class<?> testClass, List<ContextConfigurationAttributes> configAttributes) {
        // The merged lookup also finds the annotation on superclasses or through other
        // annotations.
        final JnwJunitConfig config = AnnotatedElementUtils.findMergedAnnotation(testClass, JnwJunitConfig.class);
        // Returning null tells Spring this factory adds nothing.
        if (config == null || !config.overrideServicesUrlToMock()) {
            return null;
        }
        return new MockServicesUrls(PortUtils.getPortByPropertyName(DefaultValues.DEFAULT_S3_PORT_PROPERTY_NAME));
    }

    /**
     * Being a record, equal ports give equal customizers, so Spring can reuse a cached context
     * across test classes.
     */
    private record MockServicesUrls(int s3Port) implements ContextCustomizer {
        @Override
        public void customizeContext(org.springframework.context.ConfigurableApplicationContext context,
                                     org.springframework.test.context.MergedContextConfiguration mergedConfig) {
            TestPropertySourceUtils.addInlinedPropertiesToEnvironment(context, "s3.endpoint.url=http://localhost:" + s3Port);
        }
    }
}
