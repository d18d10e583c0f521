/*
 * Contract used by JnwJunitExtension: getType selects the handler, resolve produces values, and
 * the after-hooks do nothing unless overridden.
 */
package com.dorsadex.jnw.test.junit;

/**
 * Supplies test parameters of one type per {@link TestScope} and tidies up after each scope.
 * Handlers are beans of the test's Spring context; {@link JnwJunitExtension} finds them there.
 */
public interface ParameterHandler {

    /**
     * Parameters declared with exactly this type are resolved by this handler.
     */
    Class<?> getType();

    /**
     * Called for each parameter resolved; JUnit rejects a value not assignable to the parameter's
     * type.
     */
    Object resolve(TestScope scope);

    /**
     * After all tests of the class.
     */
    default void afterAll() {
    }

    /**
     * After each test, once its AfterEach methods ran.
     */
    default void afterEach() {
    }

    /**
     * Right after each test method, before its AfterEach methods.
     */
    default void afterTest() {
    }
}
