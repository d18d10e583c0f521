/*
 * JnwJunitExtension.scopeOf picks the value from the declaring executable and hands it to
 * ParameterHandler.resolve.
 */
package com.dorsadex.jnw.test.junit;

/**
 * Lifetime of a value a {@link ParameterHandler} hands to a test: CLASS for constructor and
 * BeforeAll/AfterAll parameters, EACH_TEST for BeforeEach/AfterEach parameters, TEST for the test
 * method's own parameters.
 */
public enum TestScope {
    CLASS,
    EACH_TEST,
    TEST
}
