/*
 * Parses a JSON object whose first entry holds a list of string maps. For each nested converter
 * definition, it runs the converter on the map fields named by its "for" attribute and writes each
 * converted string back into place. Then it serializes the whole object as the result. Child
 * definitions that are not DorsaTixPluginDef, or that name no fields, are skipped. A converter
 * returning an empty string stops all work and returns the error handler's result instead of the
 * JSON.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.convert;

import com.dorsadex.utils.gson.GsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.dorsatix.definition.IElementDef;
import org.dorsatix.definition.DorsaTixPluginDef;
import org.dorsatix.runtime.Scraper;
import org.dorsatix.runtime.ScraperContext;
import org.dorsatix.runtime.scripting.ScriptEngine;
import org.dorsatix.runtime.templaters.BaseTemplater;
import org.dorsatix.runtime.variables.NodeVariable;
import org.dorsatix.runtime.variables.Variable;

public class JsonValuesConverterPlugin extends AbstractConverterPlugin {

    private static final Logger logger = LoggerFactory.getLogger(JsonValuesConverterPlugin.class);
    private static final String PLUGIN_NAME = "convert-json";
    private static final String VALUE = "value";

    @Override
    public String getName() {
        return PLUGIN_NAME;
    }

    @Override
    public String[] getValidAttributes() {
        return new String[] {VALUE, "on-error"};
    }

    @Override
    public Variable executePlugin(Scraper scraper, ScraperContext context) {
        String jsonString = evaluateAttribute(VALUE, scraper);
        Map<String, List<Map<String, String>>> input = GsonUtils.GSON.fromJson(jsonString,
            GsonUtils.TYPE_MAP_STRING_LIST_MAP_STRING);
        // Only the list under the first entry is converted; any other entries are serialized back
        // unchanged. An empty object makes next() throw.
        List<Map<String, String>> listValues = input.values().iterator().next();

        // Child definitions run in declaration order. If a field is named by two converters, the
        // second receives the first's output, because the value was already replaced in the map.
        IElementDef[] converterDefs = getElementDef().getOperationDefs();
        for (IElementDef converterDef : converterDefs) {
            if (converterDef instanceof DorsaTixPluginDef) {
                DorsaTixPluginDef converterPluginDef = (DorsaTixPluginDef)converterDef;

                List<String> targetJsonValueNames = getTargetJsonValueNames(converterPluginDef, scraper);
                if (targetJsonValueNames.isEmpty()) {
                    logger.debug("Converter plugin '{}' was skipped. It does not have '{}' attribute values",
                        converterPluginDef.getShortElementName(), "for");
                } else {
                    for (Map<String, String> values : listValues) {
                        // put below only replaces the value of a key already present, so the key
                        // set being iterated does not gain or lose entries.
                        for (String valueName : values.keySet()) {
                            if (targetJsonValueNames.contains(valueName)) {
                                String value = values.get(valueName);
                                // A fresh converter instance is created for every matched value,
                                // so one field's input never carries over to another.
                                AbstractConverterPlugin plugin = (AbstractConverterPlugin)converterPluginDef.createPlugin();
                                plugin.setInputValue(value);

                                Variable result = plugin.executePlugin(scraper, context);
                                String convertedValue = result.toString();
                                // An empty result is treated as an error and skips serialization.
                                // Maps already converted at that point are discarded along with
                                // the JSON.
                                if (convertedValue.isEmpty()) {
                                    //empty result means error
                                    return handleErrorValue(scraper, result, null);
                                } else {
                                    //replace json value with converted value
                                    values.put(valueName, convertedValue);
                                }
                            }
                        }
                    }
                }
            }
        }
        String outputJson = GsonUtils.GSON.toJson(input);
        return new NodeVariable(outputJson);

    }

    /**
     * Evaluates the child's "for" expression through the templater, splits it on commas, trims
     * each part and drops blank ones. For example, " price, ,qty " gives [price, qty]. A null
     * templater result gives an empty list, which the caller logs as skipped.
     */
    private List<String> getTargetJsonValueNames(DorsaTixPluginDef converterPluginDef, Scraper scraper) {
        String attributeExp = (String)converterPluginDef.getAttributes().get("for");
        ScriptEngine scriptEngine = scraper.getScriptEngine();
        String attributeValue = BaseTemplater.execute(attributeExp, scriptEngine, converterPluginDef);
        List<String> result = new ArrayList<>();
        if (attributeValue != null) {
            for (String s : attributeValue.split(",")) {
                s = s.trim();
                if (StringUtils.isNotBlank(s)) {
                    result.add(s);
                }
            }
        }
        return result;

    }

}
