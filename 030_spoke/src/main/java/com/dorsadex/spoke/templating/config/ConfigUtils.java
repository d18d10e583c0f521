package com.dorsadex.spoke.templating.config;

import com.dorsadex.spoke.xml.XmlEngine;

import java.util.Optional;

import org.apiguardian.api.API;
import org.apiguardian.api.API.Status;
import org.w3c.dom.Document;

/**
 * Utility class to work with the task and process configurations.
 *
 * @since 2.0.4
 */
@API(status = Status.INTERNAL, since = "2.0.4")
public class ConfigUtils
{

    private ConfigUtils()
    {
    }

    /**
     * Detects the configuration type from the provided {@code configXml} and returns as a corresponding {@link Config}.
     *
     * @param xmlEngine     XML Engine
     * @param configXml the configuration to be used as a base. It can be either Web Harvest or JNW XML.
     * @return the detected config instance.
     */
    public static Config getConfig(XmlEngine xmlEngine, String configXml)
    {
        // An empty or unparseable configXml yields no document, so the result falls back to a
        // DorsaTixConfig that keeps the raw string unchanged.
        Optional<Document> configDocument = parseConfigXmlToDocument(xmlEngine, configXml);
        // The parsed document is passed on to JnwConfig, so the XML is parsed only once.
        return configDocument.isPresent() && isJnwConfig(xmlEngine, configDocument.get())
                ? new JnwConfig(xmlEngine, configDocument.get())
                : new DorsaTixConfig(configXml);
    }

    /**
     * Parses and returns a {@link JnwConfig} from a JNW configuration.
     *
     * @param xmlEngine     XML Engine
     * @param jnwConfigXml the JNW config xml to be parsed.
     * @return a {@link JnwConfig} based on the provided {@code jnwConfigXml}.
     * @throws IllegalArgumentException if not able to parse the provided {@code jnwConfigXml} or it is not a JNW
     *                                  configuration.
     */
    public static JnwConfig getAsJnwConfig(XmlEngine xmlEngine, String jnwConfigXml)
    {
        Optional<Document> configDocument = parseConfigXmlToDocument(xmlEngine, jnwConfigXml);
        if (configDocument.isPresent() && isJnwConfig(xmlEngine, configDocument.get()))
        {
            return new JnwConfig(xmlEngine, configDocument.get());
        } else
        {
            // The same exception covers unparseable input and well-formed XML without the JNW
            // shape.
            throw new IllegalArgumentException("The task configuration does not contain a worker or processor node.");
        }
    }

    /**
     * Detects whether the provided {@code configXml} is a JNW configuration or not.
     *
     * @param xmlEngine     XML Engine
     * @param configXml configuration to be checked.
     * @return {@code true} if the configuration is a jnw config, {@code false} otherwise.
     */
    public static boolean isJnwConfig(XmlEngine xmlEngine, String configXml)
    {
        return parseConfigXmlToDocument(xmlEngine, configXml)
                .map(document -> isJnwConfig(xmlEngine, document))
                .orElse(false);
    }

    private static boolean isJnwConfig(XmlEngine xmlEngine, Document configDocument)
    {
        // All three checks must pass. The paths are relative to the document node, so the root
        // element must be named config, with type "java" in any letter case. If worker or
        // processor appears more than once, findSingleNode throws IllegalArgumentException, and
        // that exception is not caught here.
        return "java".equalsIgnoreCase(xmlEngine.evaluateXPath(configDocument, "config/@type"))
                && xmlEngine.findSingleNode(configDocument, "config/worker").isPresent()
                && xmlEngine.findSingleNode(configDocument, "config/processor").isPresent();
    }

    private static Optional<Document> parseConfigXmlToDocument(XmlEngine xmlEngine, String configurationXml)
    {
        // Empty input is treated like unparseable input and never reaches the parser.
        if (!configurationXml.isEmpty())
        {
            try
            {
                // Every parse failure turns into an empty result, so callers see malformed XML the
                // same way as a non-JNW configuration.
                return Optional.ofNullable(xmlEngine.parseXml(configurationXml));
            } catch (Exception ex)
            {
                return Optional.empty();
            }
        } else
        {
            return Optional.empty();
        }
    }

}
