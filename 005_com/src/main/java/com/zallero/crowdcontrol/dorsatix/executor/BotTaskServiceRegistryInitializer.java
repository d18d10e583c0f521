/*
 * Builds a bot task service registry that holds a secrets vault service, which it gets from the
 * shared web service factory using the given connection properties. The constructor fills the
 * registry, so getServiceRegistry returns a ready registry as soon as the object exists.
 */
package com.zallero.crowdcontrol.dorsatix.executor;

import com.zallero.crowdcontrol.dorsatix.web.WebServiceConnectionProperties;
import com.dorsadex.bot.BotTaskServiceRegistry;
import com.dorsadex.bot.DefaultBotTaskServiceRegistry;
import com.dorsadex.bot.service.SecretsVault;
import com.dorsadex.service.CachedWebServiceFactory;

public class BotTaskServiceRegistryInitializer {

	private final WebServiceConnectionProperties connectionProperties;

	private final BotTaskServiceRegistry serviceRegistry;

	public BotTaskServiceRegistryInitializer(WebServiceConnectionProperties connectionProperties) {
		this.connectionProperties = connectionProperties;
		this.serviceRegistry = new DefaultBotTaskServiceRegistry();
		// Runs last in the constructor because it reads both fields. Registering earlier would use
		// a null registry or null properties.
		createRemoteServices();
	}

	public BotTaskServiceRegistry getServiceRegistry() {
		return serviceRegistry;
	}

	/**
	 * Uses its own parameter, not the field, so callers can ask for a vault with other connection
	 * properties.
	 */
	public SecretsVault initSecretVault(final WebServiceConnectionProperties connectionProperties) {
		return CachedWebServiceFactory.getInstance().getOrCreateSecureStoreService(connectionProperties);
	}

	private void createRemoteServices() {
		serviceRegistry.register(SecretsVault.class, initSecretVault(connectionProperties));
	}

}
