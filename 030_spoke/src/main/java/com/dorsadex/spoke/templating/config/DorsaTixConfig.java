package com.dorsadex.spoke.templating.config;

import org.apiguardian.api.API;
import org.apiguardian.api.API.Status;

/**
 * @since 2.0.4
 */
@API(status = Status.INTERNAL, since = "2.0.4")
public class DorsaTixConfig implements Config
{
    /**
     * Kept exactly as given and never parsed, so empty or malformed text is returned as is.
     */
    private final String configXml;

    /**
     * Creates an instance from the provided {@code configXml}.
     *
     * @param configXml configuration Xml of the task.
     */
    public DorsaTixConfig(final String configXml)
    {
        this.configXml = configXml;
    }

    @Override
    public String getConfigXml()
    {
        return configXml;
    }

    @Override
    public boolean isJnwConfig()
    {
        return false;
    }
}
