/*
 * Puts the running test's name into the SLF4J MDC under the key "test" so that log lines can carry
 * it. beforeAll sets the simple class name, and each beforeEach overwrites it with Class.method,
 * e.g. "OrderTest.savesOrder". afterAll then removes the key.
 */
package com.dorsadex.spoke.junit.mdc;

import org.junit.jupiter.api.extension.AfterAllCallback;
import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.BeforeEachCallback;
import org.junit.jupiter.api.extension.ExtensionContext;
import org.slf4j.MDC;

public class TestNameToMdcExtension implements BeforeAllCallback, BeforeEachCallback, AfterAllCallback {
  public static final String MDC_KEY = "test";
  
  @Override
  public void beforeAll(ExtensionContext context) {
    context.getTestClass()
      .map(Class::getSimpleName)
      .ifPresent(name -> MDC.put(MDC_KEY, name));
  }
  
  @Override
  public void beforeEach(ExtensionContext context) {
    context.getTestMethod()
      .map(m -> m.getDeclaringClass().getSimpleName() + "." + m.getName())
      .ifPresent(name -> MDC.put(MDC_KEY, name));
  }

  @Override
  public void afterAll(ExtensionContext context) {
    MDC.remove(MDC_KEY);
  }
}
