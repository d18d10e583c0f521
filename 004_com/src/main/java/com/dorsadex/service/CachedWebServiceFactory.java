package com.dorsadex.service;

import com.zallero.crowdcontrol.dorsatix.logger.EventService;
import com.zallero.crowdcontrol.dorsatix.plugin.message.service.MessageService;
import com.zallero.crowdcontrol.dorsatix.plugin.security.service.SecureStoreService;
import com.zallero.crowdcontrol.dorsatix.web.IPluginRecordingServiceClient;
import com.zallero.crowdcontrol.dorsatix.web.IRecorderScriptsServiceClient;
import com.zallero.crowdcontrol.dorsatix.web.WebServiceConnectionProperties;
import com.zallero.crowdcontrol.dorsatix.web.impl.DataStoreServiceClient;
import com.zallero.crowdcontrol.dorsatix.web.impl.RecorderScriptsServiceClient;
import com.zallero.crowdcontrol.dorsatix.web.plugin.PluginRecordingServiceClient;

/**
 * Utility class to provide caching for web service clients
 */
public class CachedWebServiceFactory {

    /**
     * volatile is required for the double-checked locking below. Without it, another thread could
     * see a reference to a partially constructed instance.
     */
    private static volatile CachedWebServiceFactory instance;
    /**
     * There is one cache per client type, each looked up by connection properties. On a miss, the
     * constructor reference builds a new client from those properties.
     */
    private final WebServiceCache<EventService> eventServiceCache = new WebServiceCache<>(EventService::new);
    private final WebServiceCache<SecureStoreService> secureStorageServiceCache = new WebServiceCache<>(SecureStoreService::new);
    private final WebServiceCache<MessageService> messageServiceCache = new WebServiceCache<>(MessageService::new);
    private final WebServiceCache<DataStoreServiceClient> dsServiceClientCache = new WebServiceCache<>(DataStoreServiceClient::new);
    private final WebServiceCache<RecorderScriptsServiceClient> recorderScriptsServiceClientCache = new WebServiceCache<>(RecorderScriptsServiceClient::new);
    /**
     * The cache is typed by the interface but filled with PluginRecordingServiceClient instances.
     */
    private final WebServiceCache<IPluginRecordingServiceClient> pluginRecordingServiceClient = new WebServiceCache<>(PluginRecordingServiceClient::new);

    private CachedWebServiceFactory() {
    }

    //Thread-safe lazy singleton using double-checked locking
    public static CachedWebServiceFactory getInstance() {
        // Reading the volatile field once into a local keeps the common path to a single volatile
        // read.
        CachedWebServiceFactory localInstance = instance;
        if (localInstance == null) {
            synchronized (CachedWebServiceFactory.class) {
                // Re-read under the lock: another thread may have created the instance between the
                // first check and acquiring the lock. Skipping this would create a second
                // instance.
                localInstance = instance;
                if (localInstance == null) {
                    // Both are assigned so the return below uses the local without reading the
                    // volatile field again.
                    instance = localInstance = new CachedWebServiceFactory();
                }
            }
        }
        return localInstance;
    }

    /**
     * Get from cache or create and add to cache new event service client
     */
    public EventService getOrCreateEventService(WebServiceConnectionProperties connectionProperties) {
        return eventServiceCache.getOrCreateFunction(connectionProperties);
    }

    /**
     * Get from cache or create and add to cache new message service client
     */
    public MessageService getOrCreateMessageService(WebServiceConnectionProperties connectionProperties) {
        return messageServiceCache.getOrCreateFunction(connectionProperties);
    }

    /**
     * Get from cache or create and add to cache new secure store service client
     */
    public SecureStoreService getOrCreateSecureStoreService(WebServiceConnectionProperties connectionProperties) {
        return secureStorageServiceCache.getOrCreateFunction(connectionProperties);
    }

    /**
     * Get from cache or create and add to cache new datastore service client
     */
    public DataStoreServiceClient getOrCreateDataStoreClient(WebServiceConnectionProperties connectionProperties) {
        return dsServiceClientCache.getOrCreateFunction(connectionProperties);
    }

    /**
     * Get from cache or create and add to cache new recorder scripts service client
     */
    public IRecorderScriptsServiceClient getOrCreateRecorderScriptsServiceClient(WebServiceConnectionProperties connectionProperties) {
        // The cache holds the concrete client, but callers only get the interface.
        return recorderScriptsServiceClientCache.getOrCreateFunction(connectionProperties);
    }

    /**
     * Get from cache or create and add to cache new plugin recording service client
     */
    public IPluginRecordingServiceClient getOrCreatePluginRecordingServiceClient(WebServiceConnectionProperties connectionProperties) {
        return pluginRecordingServiceClient.getOrCreateFunction(connectionProperties);
    }
}
