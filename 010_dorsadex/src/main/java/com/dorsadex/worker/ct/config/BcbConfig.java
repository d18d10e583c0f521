/*
 * Scans the bcb package only when the bcb.enabled property is present and not set to "false".
 */
package com.dorsadex.worker.ct.config;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan("com.dorsadex.worker.ct.bcb")
@ConditionalOnProperty("bcb.enabled")
public class BcbConfig {

}
