package com.dorsadex.spoke.templating.config;

import com.dorsadex.spoke.templating.XmlUtils;
import com.dorsadex.spoke.xml.XmlEngine;

import java.io.StringWriter;
import java.util.Objects;
import java.util.Optional;

import javax.xml.XMLConstants;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apiguardian.api.API;
import org.apiguardian.api.API.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Represents a configuration in JNW XML format.
 * <pre>{@code
 * <config type="java">
 *   <worker>...</worker>
 *   <processor>...</processor>
 *   <configuration template="...">
 *     ...
 *   </configuration>
 * </config>
 * }</pre>
 *
 * @since 2.0.4
 */
@API(status = Status.INTERNAL, since = "2.0.4")
public class JnwConfig implements Config
{

    /**
     * These names are joined by XmlUtils.buildXpath into paths that start at the config element.
     * TEMPLATE_NODE_NAME carries the "@" because template is an attribute of the configuration
     * element, not a child.
     */
    public static final String CONFIG_ROOT_NODE_NAME = "config";
    public static final String WORKER_NODE_NAME = "worker";
    public static final String PROCESSOR_NODE_NAME = "processor";
    public static final String CONFIGURATION_NODE_NAME = "configuration";
    public static final String TEMPLATE_NODE_NAME = "@template";
    private final XmlEngine xmlEngine;
    private final Document jnwConfigDocument;

    /**
     * Creates a {@link JnwConfig} based on the provided {@code configXml} in <b>JNW</b> XML format.
     * The syntax is described in the {@link JnwConfig} class level java doc.
     *
     * @param xmlEngine     XML Engine
     * @param configXml a configuration in <b>JNW</b> format.
     */
    JnwConfig(final XmlEngine xmlEngine, final String configXml)
    {
        // Parse errors propagate from here, and the document is not checked for the JNW shape.
        this(xmlEngine, xmlEngine.parseXml(configXml));
    }

    /**
     * Creates a {@link JnwConfig} based on the provided {@code configDocument}.
     *
     * @param xmlEngine     XML Engine
     * @param configDocument a DOM document containing a <b>JNW</b> config.
     */
    JnwConfig(final XmlEngine xmlEngine, final Document configDocument)
    {
        this.xmlEngine = xmlEngine;
        this.jnwConfigDocument = configDocument;
        // This sets the flag on the caller's document itself, which this instance keeps and later
        // changes through its setters. The flag affects the standalone part of the declaration
        // that getConfigXml writes.
        this.jnwConfigDocument.setXmlStandalone(true);
    }

    /**
     * Returns the worker from the configuration.
     *
     * @return the worker.
     */
    public String getWorker()
    {
        // Throws IllegalArgumentException when the worker element is missing or repeated. The text
        // content joins all descendant text.
        return xmlEngine.getSingleNode(jnwConfigDocument, XmlUtils.buildXpath(CONFIG_ROOT_NODE_NAME, WORKER_NODE_NAME)).getTextContent();
    }

    /**
     * Sets the worker to the configuration.
     *
     * @param worker worker.
     */
    public void setWorker(final String worker)
    {
        XmlUtils.updateTextNodes(xmlEngine, jnwConfigDocument, XmlUtils.buildXpath(CONFIG_ROOT_NODE_NAME, WORKER_NODE_NAME), worker);
    }

    /**
     * Returns the processor from the configuration.
     *
     * @return the processor.
     */
    public String getProcessor()
    {
        return xmlEngine.getSingleNode(jnwConfigDocument, XmlUtils.buildXpath(CONFIG_ROOT_NODE_NAME, PROCESSOR_NODE_NAME)).getTextContent();
    }

    /**
     * Sets the processor to the configuration.
     *
     * @param processor processor.
     */
    public void setProcessor(final String processor)
    {
        XmlUtils.updateTextNodes(xmlEngine, jnwConfigDocument, XmlUtils.buildXpath(CONFIG_ROOT_NODE_NAME, PROCESSOR_NODE_NAME), processor);
    }

    /**
     * @return a JNW template from the configuration.
     */
    public Optional<String> findTemplate()
    {
        return xmlEngine.findSingleNode(jnwConfigDocument, XmlUtils.buildXpath(CONFIG_ROOT_NODE_NAME, CONFIGURATION_NODE_NAME, TEMPLATE_NODE_NAME))
                .map(Node::getTextContent);
    }

    /**
     * Sets the template to the configuration.
     *
     * @param template template to be set.
     */
    public void setTemplate(final String template)
    {
        // There are three cases. An existing attribute is updated, or the attribute is added to an
        // existing configuration element. Otherwise an empty configuration element is created
        // first, so the attribute has an element to attach to.
        if (findTemplate().isPresent())
        {
            XmlUtils.updateTextNodes(xmlEngine, jnwConfigDocument, XmlUtils.buildXpath(CONFIG_ROOT_NODE_NAME, CONFIGURATION_NODE_NAME, TEMPLATE_NODE_NAME), template);
        } else if (findConfigurationContent().isPresent())
        {
            // Relies on the document element being the config root element.
            XmlUtils.addOrUpdateTextNode(xmlEngine, jnwConfigDocument.getDocumentElement(), CONFIGURATION_NODE_NAME, TEMPLATE_NODE_NAME, template);
        } else
        {
            setConfigurationContent("");
            XmlUtils.addOrUpdateTextNode(xmlEngine, jnwConfigDocument.getDocumentElement(), CONFIGURATION_NODE_NAME, TEMPLATE_NODE_NAME, template);
        }
    }

    /**
     * @return a configuration body from the configuration.
     */
    public Optional<String> findConfigurationContent()
    {
        // The result is empty only when the element is absent; an element with no body yields "".
        // The template attribute is not part of this text.
        return xmlEngine.findSingleNode(jnwConfigDocument, XmlUtils.buildXpath(CONFIG_ROOT_NODE_NAME, CONFIGURATION_NODE_NAME))
                .map(Node::getTextContent);
    }

    /**
     * Sets the <b>JNW</b> configuration body to the configuration.
     *
     * @param configurationContent configuration body to be set.
     */
    public void setConfigurationContent(final String configurationContent)
    {
        if (findConfigurationContent().isPresent())
        {
            XmlUtils.updateTextNodes(xmlEngine, jnwConfigDocument, XmlUtils.buildXpath(CONFIG_ROOT_NODE_NAME, CONFIGURATION_NODE_NAME), configurationContent);
        } else
        {
            // The "." parent path is the config root itself, so the new configuration element
            // becomes a direct child of it.
            XmlUtils.addOrUpdateTextNode(xmlEngine, jnwConfigDocument.getDocumentElement(), ".", CONFIGURATION_NODE_NAME, configurationContent);
        }
    }

    /**
     * Returns {@code true}, since the configuration is in JNW XML format.
     *
     * @return {@code true}
     */
    @Override
    public boolean isJnwConfig()
    {
        return true;
    }

    /**
     * Checks whether {@code this} and {@code jnwConfig} have different Worker or Processor values.
     *
     * @param jnwConfig the config to compare with.
     * @return {@code true} if either {@code this} or the {@code jnwConfig} has different Worker or Processor, {@code false}, otherwise.
     */
    public boolean isWorkerOrProcessorChanged(final JnwConfig jnwConfig)
    {
        // Either getter throws if a config lacks exactly one worker or processor.
        return !Objects.equals(this.getWorker(), jnwConfig.getWorker())
                || !Objects.equals(this.getProcessor(), jnwConfig.getProcessor());
    }

    /**
     * Checks whether {@code this} and {@code jnwConfig} have different template values.
     *
     * @param jnwConfig the config to compare with.
     * @return {@code true} if either {@code this} or the {@code jnwConfig} has different template values, {@code false}, otherwise.
     */
    public boolean isTemplateChanged(final JnwConfig jnwConfig)
    {
        // Two absent templates count as unchanged. An absent template and an empty template
        // attribute count as changed.
        return !Objects.equals(this.findTemplate(), jnwConfig.findTemplate());
    }

    /**
     * Checks whether {@code this} and {@code jnwConfig} have different configuration content.
     *
     * @param jnwConfig the config to compare with.
     * @return {@code true} if either {@code this} or the {@code jnwConfig} has different configuration content, {@code false}, otherwise.
     */
    public boolean isConfigurationChanged(final JnwConfig jnwConfig)
    {
        return !Objects.equals(this.findConfigurationContent(), jnwConfig.findConfigurationContent());
    }

    /**
     * @return a configuration in JNW XML format.
     * @throws IllegalArgumentException in case of any error while making the output string based on the underlying {@link
     *                                  #jnwConfigDocument}.
     */
    @Override
    public String getConfigXml()
    {
        try
        {
            final StringWriter writer = new StringWriter();

            // A new factory is created on each call. The empty strings allow no protocol for
            // external DTDs or stylesheets. These setAttribute calls do not go through
            // TransformerFactoryAttribute, so a factory that rejects one throws
            // IllegalArgumentException from this method.
            final TransformerFactory tf = TransformerFactory.newInstance();
            tf.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
            tf.setAttribute(XMLConstants.ACCESS_EXTERNAL_STYLESHEET, "");
            // performing the transformation
            final Transformer transformer = tf.newTransformer();
            transformer.transform(new DOMSource(jnwConfigDocument), new StreamResult(writer));

            // Puts a newline after the first declaration that ends right after the encoding, e.g.
            // '<?xml version="1.0" encoding="UTF-8"?><config' becomes two lines. If more
            // attributes follow the encoding, nothing matches and the output is unchanged.
            return writer.toString().replaceFirst("encoding=\"UTF-8\"\\?>", "encoding=\"UTF-8\"?>\n");
        } catch (TransformerException e)
        {
            throw new IllegalArgumentException("The configuration document cannot be converted to a string.", e);
        }
    }

}
