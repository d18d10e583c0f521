/*
 * Bridges JUnit parameter resolution to the ParameterHandler beans of the test's Spring context,
 * looked up anew on every call through SpringExtension. A parameter is supported when some
 * handler's type equals its declared type, and that handler is then asked for a value in the scope
 * derived from the method or constructor declaring it. The three after-callbacks pass each
 * lifecycle end to every handler.
 */
package com.dorsadex.jnw.test.junit;

import java.lang.reflect.Executable;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Optional;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.extension.AfterAllCallback;
import org.junit.jupiter.api.extension.AfterEachCallback;
import org.junit.jupiter.api.extension.AfterTestExecutionCallback;
import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.jupiter.api.extension.ParameterContext;
import org.junit.jupiter.api.extension.ParameterResolutionException;
import org.junit.jupiter.api.extension.ParameterResolver;
import org.springframework.test.context.junit.jupiter.SpringExtension;

/**
 * Resolves test parameters through the {@link ParameterHandler} beans of the Spring test context
 * and calls their after-hooks when each scope ends.
 */
public class JnwJunitExtension implements ParameterResolver, AfterTestExecutionCallback, AfterEachCallback, AfterAllCallback {

    @Override
    public boolean supportsParameter(ParameterContext parameterContext, ExtensionContext extensionContext) {
        // The type must match exactly: a handler for a subtype or supertype of the parameter's
        // type does not match.
        return findHandler(parameterContext.getParameter().getType(), extensionContext).isPresent();
    }

    @Override
    public Object resolveParameter(ParameterContext parameterContext, ExtensionContext extensionContext) {
        final Class<?> type = parameterContext.getParameter().getType();
        // The handler is looked up again; the exception is reached only if no handler matches at
        // this point.
        return findHandler(type, extensionContext)
                .orElseThrow(() -> new ParameterResolutionException("No parameter handler for " + type))
                .resolve(scopeOf(parameterContext.getDeclaringExecutable()));
    }

    @Override
    public void afterTestExecution(ExtensionContext context) {
        handlers(context).forEach(ParameterHandler::afterTest);
    }

    @Override
    public void afterEach(ExtensionContext context) {
        handlers(context).forEach(ParameterHandler::afterEach);
    }

    @Override
    public void afterAll(ExtensionContext context) {
        handlers(context).forEach(ParameterHandler::afterAll);
    }

    static TestScope scopeOf(Executable executable) {
        // Constructors are not Methods, so their parameters get CLASS. Example: @BeforeEach void
        // setUp(X x) gives EACH_TEST, @Test void t(X x) gives TEST.
        if (!(executable instanceof Method method)
                || method.isAnnotationPresent(BeforeAll.class) || method.isAnnotationPresent(AfterAll.class)) {
            return TestScope.CLASS;
        }
        if (method.isAnnotationPresent(BeforeEach.class) || method.isAnnotationPresent(AfterEach.class)) {
            return TestScope.EACH_TEST;
        }
        return TestScope.TEST;
    }

    private static Optional<ParameterHandler> findHandler(Class<?> type, ExtensionContext context) {
        // With several handlers of the same type, the first one the bean map yields wins.
        return handlers(context).stream().filter(handler -> handler.getType().equals(type)).findFirst();
    }

    private static Collection<ParameterHandler> handlers(ExtensionContext context) {
        return SpringExtension.getApplicationContext(context).getBeansOfType(ParameterHandler.class).values();
    }
}
