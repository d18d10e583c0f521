package com.zallero.crowdcontrol.dorsatix.util;

import com.zallero.crowdcontrol.dorsatix.executor.IScriptEngineConfiguration;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Initializes util {@link DorsaTixUtil} with script engine configuration
 */
@Component
public class StaticContextInitializer implements InitializingBean {

    private final IScriptEngineConfiguration configuration;

    @Autowired
    public StaticContextInitializer(IScriptEngineConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // Spring calls this once, after construction. It copies the extended builder into static
        // state, so static DorsaTixUtil callers that run before this bean is initialized do not
        // see it.
        DorsaTixUtil.setScriptEngineConfigurationBuilder(configuration.extend());
    }
}
