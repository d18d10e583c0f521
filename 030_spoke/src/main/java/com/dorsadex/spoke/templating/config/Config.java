package com.dorsadex.spoke.templating.config;

import org.apiguardian.api.API;
import org.apiguardian.api.API.Status;

/**
 * Represents a task or process configuration.
 *
 * @since 2.0.4
 */
@API(status = Status.INTERNAL, since = "2.0.4")
public interface Config
{
    /**
     * Returns a configuration in XML format.
     *
     * @return a configuration in XML format.
     */
    String getConfigXml();

    /**
     * Returns {@code true} if the configuration follows the JNW XML format.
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
     * @return {@code true} if the configuration follows the JNW xml format, {@code false} otherwise.
     */
    boolean isJnwConfig();
}
