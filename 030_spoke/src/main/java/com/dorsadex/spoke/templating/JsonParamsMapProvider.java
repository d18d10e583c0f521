/*
 * Recovers parameter values by matching a configuration string against a template whose
 * placeholders are written {{name}}. Both strings lose a leading CDATA wrapper, and the template's
 * placeholders are collected in textual order. Unquoted placeholders are then quoted so the
 * template can parse as JSON. If both sides parse, values are read at the JSON pointers where the
 * placeholders sit; otherwise the raw template becomes a regular expression matched against the
 * whole configuration. The result maps each placeholder name to its value text.
 */
package com.dorsadex.spoke.templating;

import com.fasterxml.jackson.core.JsonPointer;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apiguardian.api.API;

import static org.apiguardian.api.API.Status.INTERNAL;

@API(status = INTERNAL, since = "2.0.4")
public class JsonParamsMapProvider {

    private final ObjectMapper objectMapper = new ObjectMapper();

    public Map<String, String> provideJsonParamsMap(String originalTemplate, String originalConfiguration) {
        // removing CDATA tags for convenience
        String template = removeCdataFromConfiguration(originalTemplate);
        String configuration = removeCdataFromConfiguration(originalConfiguration);

        // attempt to parse both template and configuration as JSON, try string matching if failed
        List<String> parameters = getTemplateParameters(template);
        Optional<JsonNode> templateNode = readAsJson(normalizeTemplate(template, parameters));
        Optional<JsonNode> configurationNode = readAsJson(configuration);
        if (templateNode.isPresent() && configurationNode.isPresent()) {
            return matchJsonTemplate(templateNode.get(), configurationNode.get(), parameters);
        } else if (templateNode.isEmpty() || configurationNode.isEmpty()) {
            return matchStringTemplate(template, configuration, parameters);
        }
        throw new IllegalArgumentException(String.format(
                "The provided configuration does not match the configuration template.%n" +
                        "Template:%n%s%nConfiguration:%n%s", template, configuration));
    }

    private Map<String, String> matchJsonTemplate(JsonNode templateNode, JsonNode configurationNode, List<String> parameters) {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, String> element : collectParamsInNode(templateNode, parameters, "").entrySet()) {
            // Each value is read at the same JSON pointer the placeholder had in the template, and
            // a missing path throws. Example: template {"a":{"b":"{{x}}"},"c":[1,"{{y}}"]} maps
            // /a/b to x and /c/1 to y. Configuration {"a":{"b":5},"c":[1,{"k":2}]} then yields
            // x="5" and y={"k":2}, with objects and arrays kept as JSON text.
            JsonNode parameterValue = configurationNode.at(JsonPointer.compile(element.getKey()));

            if (!parameterValue.isMissingNode()) {
                if (!parameterValue.isValueNode()) {
                    result.put(element.getValue(), parameterValue.toString());
                } else {
                    result.put(element.getValue(), parameterValue.asText());
                }
            } else {
                throw new IllegalArgumentException(String.format( "The provided configuration does not match the configuration template.%n" +
                        "Template:%n%s%nConfiguration:%n%s", templateNode, configurationNode));
            }
        }
        return result;
    }

    private Map<String, String> matchStringTemplate(String template, String configuration, List<String> parameters) {
        Map<String, String> result = new HashMap<>();
        // escaping template for using as a regexp pattern
        String pattern = template;
        // Every non-word character, whitespace included, is backslash-escaped so it matches
        // literally. Placeholder names are word characters only and stay unescaped, which the
        // replacement below relies on. Example: host={{h}};port={{p}} becomes
        // host\=(.*)\;port\=(.*), so host=a;port=8 gives h=a and p=8.
        pattern = pattern.replaceAll("([\\W])", "\\\\$1");
        // replacing keys with groups
        for (String parameter: parameters) {
            pattern = pattern.replaceAll("\\\\\\{\\\\\\{" + parameter +"\\\\\\}\\\\\\}", "(.*)");
        }
        Matcher valueMatcher = Pattern.compile(pattern).matcher(configuration);
        // matches() requires the whole configuration to fit, and . does not cross line breaks.
        // Groups number in textual order, the same order as parameters, so the i-th placeholder
        // gets group i, and a repeated name keeps its last value.
        if (valueMatcher.matches()) {
            int i = 0;
            for (String parameter: parameters) {
                i++;
                result.put(parameter, valueMatcher.group(i));
            }
            return result;
        }
        throw new IllegalArgumentException(String.format(
                "The provided configuration does not match the configuration template, please check a whitespaces in your configuration.%n" + "Template:%n%s%nConfiguration:%n%s", template, configuration));
    }

    private List<String> getTemplateParameters(String template) {
        // Only word-character names inside double braces count, and a repeated placeholder is
        // listed once per occurrence.
        Matcher keyMatcher = Pattern.compile("\\{\\{(\\w+)\\}\\}").matcher(template);

        List<String> parameters = new LinkedList<>();
        while (keyMatcher.find()) {
            parameters.add(keyMatcher.group(1));
        }
        return parameters;
    }

    private Optional<JsonNode> readAsJson(String content) {
        try {
            // Text that is not JSON, such as key=value lines, makes readTree throw, and the empty
            // result sends the caller to string matching.
            return Optional.ofNullable(objectMapper.readTree(content));
        } catch (JsonProcessingException e) {
            return Optional.empty();
        }
    }

    private String normalizeTemplate(String originalTemplate, List<String> parameters) {
        String normalizeTemplate = originalTemplate;
        for (String parameter: parameters) {
            normalizeTemplate = normalizeTemplate
                    .replaceAll("(?<!\")\\{\\{" + parameter + "}}(?!\")", "\"\\{\\{" + parameter + "}}\"");
        }
        return normalizeTemplate;
    }

    private Map<String, String> collectParamsInNode(JsonNode node, List<String> parameters, String rootPath) {
        // Builds a map from JSON pointer to placeholder name. Object fields append /key, array
        // elements append /index, and leaf text equal to a placeholder adds an entry; an empty
        // object or array adds nothing.
        Iterator<Map.Entry<String, JsonNode>> fields = node.fields();

        Map<String, String> result = new HashMap<>();
        if (fields.hasNext()) {
            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> next = fields.next();
                result.putAll(collectParamsInNode(next.getValue(), parameters, String.format("%s/%s", rootPath, next.getKey())));
            }
        } else if (node.isArray()) {
            ArrayNode arrayNode = (ArrayNode)node;
            for (int index = 0; index < arrayNode.size(); index++) {
                result.putAll(collectParamsInNode(arrayNode.get(index), parameters, String.format("%s/%d", rootPath, index)));
            }
        } else {
            findParameterInNodeValue(node, parameters).ifPresent(parameter -> result.put(rootPath, parameter));
        }
        return result;
    }

    private Optional<String> findParameterInNodeValue(JsonNode node, List<String> parameters) {
        if (!node.isContainerNode()) {
            for (String parameter: parameters) {
                // non-textual values have no text value
                if (("{{" + parameter + "}}").equalsIgnoreCase(node.textValue())) {
                    return Optional.ofNullable(parameter);
                }
            }
        }
        return Optional.empty();
    }

    private String removeCdataFromConfiguration(String configuration) {
        // Stripping happens only when the text starts exactly with the CDATA opener. The trailing
        // ]] is then removed, with optional whitespace around the > that follows it.
        if (configuration.startsWith("<![CDATA[")) {
            return configuration.replaceFirst("<!\\[CDATA\\[", "").replaceFirst("]]\\s*>\\s*$", "");
        } else {
            return configuration;
        }
    }

}
