/*
 * Single-method contract that takes an existing Step and a configuration XML string and returns a
 * new Step.
 */
package com.dorsadex.spoke.templating;

import com.dorsadex.spoke.mock.Step;

import org.apiguardian.api.API;

import static org.apiguardian.api.API.Status.INTERNAL;

@API(status = INTERNAL, since = "2.0.4")
public interface MockStepFactory {
    Step createMockStep(Step originalStep, String configXml);
}
