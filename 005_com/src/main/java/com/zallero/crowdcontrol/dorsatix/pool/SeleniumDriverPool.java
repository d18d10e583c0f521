package com.zallero.crowdcontrol.dorsatix.pool;

import org.springframework.stereotype.Component;

/**
 * Registry of browser drivers kept between tasks; scripts reach it as "seleniumDriverRegistry".
 */
@Component
public class SeleniumDriverPool {
}
