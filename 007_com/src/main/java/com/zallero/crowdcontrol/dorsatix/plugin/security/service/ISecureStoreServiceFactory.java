/*
 * Declares one factory method that yields a SecureStoreService for the given web service
 * connection properties.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.security.service;

import com.zallero.crowdcontrol.dorsatix.web.WebServiceConnectionProperties;

public interface ISecureStoreServiceFactory {
 
    SecureStoreService createOrGetSecureStoreService(WebServiceConnectionProperties connectionProperties);
}
