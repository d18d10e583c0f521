/*
 * Spring configuration that scans this package and its subpackages, registering the lifecycle
 * runner.
 */
package com.dorsadex.jnw.toolkit.lifecycle;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan
public class JnwToolkitLifecycleAutoConfiguration {

}
