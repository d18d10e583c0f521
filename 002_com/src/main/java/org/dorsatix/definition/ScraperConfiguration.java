/*
 * Parses a machine config from XML, refusing DOCTYPE declarations, checks the root and script
 * languages, and turns each child node into a definition: script and var-def elements into their
 * own definitions, other elements into plugin definitions looked up by tag name, and non-blank
 * text into text definitions. All parsing and validation happen in the constructor, so a
 * constructed configuration holds only known elements with allowed attributes. It also creates
 * script engines using whatever engine settings were set before each call.
 */
package org.dorsatix.definition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.dorsatix.exception.ConfigurationException;
import org.dorsatix.runtime.processors.DorsaTixPlugin;
import org.dorsatix.runtime.scripting.BeanShellScriptEngine;
import org.dorsatix.runtime.scripting.GroovyScriptEngine;
import org.dorsatix.runtime.scripting.ScriptEngine;
import org.dorsatix.runtime.scripting.ScriptEngineConfiguration;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * A parsed machine config. The root element is {@code <config>} (attribute {@code scriptlang}:
 * default script language, "beanshell" unless set). Its elements are {@code <var-def name>},
 * {@code <script language>}, literal text, and the plugins found by {@link PluginRegistry}.
 */
public class ScraperConfiguration {

    public static final String LANGUAGE_BEANSHELL = "beanshell";
    public static final String LANGUAGE_GROOVY = "groovy";

    private final List<IElementDef> operations;
    private final String defaultScriptLanguage;
    /**
     * Not final and not set by the constructor; engines created before a setter call get the
     * earlier value, which may be null.
     */
    private ScriptEngineConfiguration scriptEngineConfiguration;

    public ScraperConfiguration(InputSource source) {
        Element root = parse(source).getDocumentElement();
        if (!"config".equals(root.getNodeName())) {
            throw new ConfigurationException("Machine config root must be <config>, not <" + root.getNodeName() + ">");
        }
        String language = root.getAttribute("scriptlang");
        // DOM getAttribute gives "" for a missing attribute, so both an absent and an empty
        // scriptlang mean beanshell.
        this.defaultScriptLanguage = language.isEmpty() ? LANGUAGE_BEANSHELL : language;
        checkLanguage(defaultScriptLanguage);
        // Wrapped so callers cannot change the top-level list.
        this.operations = Collections.unmodifiableList(parseChildren(root));
    }

    private static Document parse(InputSource source) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            // With this feature on, a config containing any DOCTYPE fails to parse and surfaces as
            // a ConfigurationException.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            // Namespace-unaware parsing keeps prefixed tag names whole, so <x:foo> is looked up as
            // "x:foo".
            factory.setNamespaceAware(false);
            // Coalescing folds CDATA sections into the adjacent text, so "a <![CDATA[b]]> c"
            // arrives as one text node and yields one TextDef.
            factory.setCoalescing(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(null);
            return builder.parse(source);
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new ConfigurationException("Cannot read machine config: " + e.getMessage(), e);
        }
    }

    private List<IElementDef> parseChildren(Element parent) {
        List<IElementDef> defs = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        // Only element, text and CDATA nodes count; comments and processing instructions are
        // dropped.
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                defs.add(parseElement((Element) node));
            } else if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE) {
                // Text is trimmed and blank runs are skipped, so indentation between elements
                // makes no definition and "  hello  " becomes TextDef "hello".
                String text = node.getNodeValue().trim();
                if (!text.isEmpty()) {
                    defs.add(new TextDef(text));
                }
            }
        }
        return defs;
    }

    private IElementDef parseElement(Element element) {
        String name = element.getNodeName();
        Map<String, String> attributes = attributesOf(element);
        if (ScriptDef.NAME.equals(name)) {
            if (attributes.containsKey("language")) {
                checkLanguage(attributes.get("language"));
            }
            // The body is taken as the element's whole text content, so nested markup is not
            // parsed into children and only its text survives.
            return new ScriptDef(attributes, element.getTextContent());
        }
        if (VarDefDef.NAME.equals(name)) {
            if (!attributes.containsKey("name")) {
                throw new ConfigurationException("<var-def> needs attribute 'name'");
            }
            // Children of a var-def are parsed recursively in the same way as the root's.
            return new VarDefDef(attributes, parseChildren(element));
        }
        // The first lookup triggers the plugin scan for the current class loader.
        DorsaTixPlugin plugin = PluginRegistry.find(name);
        if (plugin == null) {
            throw new ConfigurationException("Unknown element <" + name + ">");
        }
        checkAttributes(name, attributes, plugin);
        // Only the class of the registry's instance is kept; fresh instances are made from it at
        // run time.
        return new DorsaTixPluginDef(name, attributes, parseChildren(element), plugin.getClass());
    }

    private static void checkAttributes(String name, Map<String, String> attributes, DorsaTixPlugin plugin) {
        String[] required = plugin.getRequiredAttributes();
        if (required != null) {
            for (String attribute : required) {
                if (!attributes.containsKey(attribute)) {
                    throw new ConfigurationException("<" + name + "> needs attribute '" + attribute + "'");
                }
            }
        }
        String[] valid = plugin.getValidAttributes();
        if (valid != null) {
            List<String> validList = Arrays.asList(valid);
            for (String attribute : attributes.keySet()) {
                // An attribute passes if it is valid or required: with required {url} and valid
                // {method}, "url" and "method" pass and "timeout" fails. A null valid list allows
                // any attribute, and a null required list demands none.
                if (!validList.contains(attribute) && (required == null || !Arrays.asList(required).contains(attribute))) {
                    throw new ConfigurationException("<" + name + "> has unknown attribute '" + attribute + "'");
                }
            }
        }
    }

    private static Map<String, String> attributesOf(Element element) {
        Map<String, String> attributes = new LinkedHashMap<>();
        NamedNodeMap map = element.getAttributes();
        for (int i = 0; i < map.getLength(); i++) {
            Node attribute = map.item(i);
            // Values are as the parser reports them, with entity references already replaced.
            attributes.put(attribute.getNodeName(), attribute.getNodeValue());
        }
        return attributes;
    }

    private static void checkLanguage(String language) {
        if (!LANGUAGE_BEANSHELL.equals(language) && !LANGUAGE_GROOVY.equals(language)) {
            throw new ConfigurationException("Unknown script language '" + language + "'");
        }
    }

    /**
     * The top-level elements, in document order.
     */
    public List<IElementDef> getOperations() {
        return operations;
    }

    public String getDefaultScriptLanguage() {
        return defaultScriptLanguage;
    }

    public ScriptEngineConfiguration getScriptEngineConfiguration() {
        return scriptEngineConfiguration;
    }

    public void setScriptEngineConfiguration(ScriptEngineConfiguration scriptEngineConfiguration) {
        this.scriptEngineConfiguration = scriptEngineConfiguration;
    }

    /**
     * Settings of a run (e.g. "cacheableScript", "cacheExpireTime"); none here.
     */
    public Map<String, Object> getRuntimeConfigVariables() {
        // This class supplies no run settings, so lookups such as "cacheableScript" find nothing
        // here.
        return Collections.emptyMap();
    }

    /**
     * A new engine of that language for a scraper of this configuration.
     */
    public ScriptEngine createScriptEngine(String language) {
        checkLanguage(language);
        // After the check, any language other than groovy must be beanshell. Each call builds a
        // new engine; Scraper keeps one per language.
        return LANGUAGE_GROOVY.equals(language)
                ? new GroovyScriptEngine(scriptEngineConfiguration)
                : new BeanShellScriptEngine(scriptEngineConfiguration);
    }
}
