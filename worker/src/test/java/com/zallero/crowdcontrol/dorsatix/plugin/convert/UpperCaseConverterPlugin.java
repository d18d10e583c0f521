/*
 * Test converter that upper-cases its input, or returns an empty value when the input holds any
 * digit; tests use this to reach convert-json's error path.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.convert;

import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.ScraperContext;
import org.dorsatix.runtime.variables.NodeVariable;
import org.dorsatix.runtime.variables.Variable;

/**
 * Test converter "to-upper": upper-cases its input; a value holding digits cannot be converted
 * and gives an empty result.
 */
public class UpperCaseConverterPlugin extends AbstractConverterPlugin {

    @Override
    public String getName() {
        return "to-upper";
    }

    @Override
    public Variable executePlugin(Scraper scraper, ScraperContext context) {
        String input = getInputValue();
        // For example "ada" gives "ADA", while "r2d2" gives "" because of its digits.
        return new NodeVariable(input.matches(".*\\d.*") ? "" : input.toUpperCase());
    }
}
