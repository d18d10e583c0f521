/*
 * At configuration time, creates a Hazelcast client that finds cluster members through ZooKeeper
 * discovery, so plugins can share state across JVMs. The constructor builds the client only when
 * both the ZooKeeper and the Hazelcast settings are configured. Otherwise the Optional stays empty
 * and only a warning is logged. A lifecycle listener logs connection changes, and when the client
 * shuts down it shuts the instance down and stops the worker through WorkerShutdownService.
 * tearDown also runs when the Spring context is destroyed.
 */
package com.dorsadex.worker.ct.config;

import com.hazelcast.client.HazelcastClient;
import com.hazelcast.client.config.ClientConfig;
import com.hazelcast.client.config.ClientConnectionStrategyConfig;
import com.hazelcast.client.config.ConnectionRetryConfig;
import com.hazelcast.config.AwsConfig;
import com.hazelcast.config.DiscoveryStrategyConfig;
import com.hazelcast.core.HazelcastInstance;
import com.hazelcast.core.LifecycleEvent;
import com.hazelcast.spi.properties.ClusterProperty;
import com.hazelcast.zookeeper.ZookeeperDiscoveryProperties;
import com.hazelcast.zookeeper.ZookeeperDiscoveryStrategyFactory;
import com.dorsadex.worker.ct.config.properties.HazelcastClientProperties;
import com.dorsadex.worker.ct.config.properties.HazelcastProperties;
import com.dorsadex.worker.ct.config.properties.ZookeeperWorkerProperties;
import com.dorsadex.worker.ct.events.WorkerShutdownService;

import jakarta.annotation.PreDestroy;

import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;

@Configuration
public class HazelcastConfig {

    private static final Logger logger = LoggerFactory.getLogger(HazelcastConfig.class);

    /**
     * Empty when ZooKeeper or Hazelcast is not configured. tearDown is then a no-op.
     */
    private final Optional<HazelcastInstance> hazelcastInstance;
    private final WorkerShutdownService workerShutdownService;

    @Autowired
    public HazelcastConfig(ZookeeperWorkerProperties zookeeperWorkerProperties,
                           HazelcastProperties hazelcastProperties,
                           HazelcastClientProperties hazelcastClientProperties,
                           WorkerShutdownService workerShutdownService) {
        this.workerShutdownService = workerShutdownService;
        this.hazelcastInstance = registerHzPoolPluginInstance(zookeeperWorkerProperties, hazelcastProperties, hazelcastClientProperties);
    }

    @PreDestroy
    public void tearDown() {
        hazelcastInstance.ifPresent(HazelcastInstance::shutdown);
    }

    private Optional<HazelcastInstance> registerHzPoolPluginInstance(ZookeeperWorkerProperties zookeeperProperties,
                                                                     HazelcastProperties hazelcastProperties,
                                                                     HazelcastClientProperties hazelcastClientProperties) {
        if (!zookeeperProperties.isConfigured()) {
            logger.warn("Zookeeper isn't configured for bot execution platform. Plugins can't work correctly, " +
                    "which need to share state between JVMs.");
            return Optional.empty();
        }
        if (!hazelcastProperties.isConfigured()) {
            logger.warn("Hazelcast credentials aren't configured for bot execution platform. Plugins can't work correctly, " +
                    "which need to share state between JVMs.");
            return Optional.empty();
        }
        ClientConfig config = new ClientConfig();

        // Raw client properties are applied first, so the explicit settings below, such as the
        // logging type and the discovery SPI flag, override the same keys.
        hazelcastClientProperties.getConfig().forEach(config::setProperty);

        config.setInstanceName("hzBotPluginsInstance");
        config.setClusterName(hazelcastProperties.getGroupName());
        config.setProperty("hazelcast.logging.type", "slf4j");
        // AWS discovery is disabled so that only the ZooKeeper discovery strategy added below is
        // used.
        AwsConfig awsConfig = config.getNetworkConfig().getAwsConfig();
        if (awsConfig != null) {
            awsConfig.setEnabled(false);
        }
        // Discovery strategies configured on the network config take effect only with the
        // discovery SPI enabled.
        config.setProperty(ClusterProperty.DISCOVERY_SPI_ENABLED.getName(), Boolean.TRUE.toString());
        config.getNetworkConfig().getDiscoveryConfig().addDiscoveryStrategyConfig(createDiscoveryStrategyConfig(zookeeperProperties));

        ConnectionRetryConfig connectionRetryConfig = config.getConnectionStrategyConfig().getConnectionRetryConfig();
        // A multiplier of 1 keeps each backoff equal to the configured attempt period instead of
        // growing.
        connectionRetryConfig.setMultiplier(1);
        connectionRetryConfig.setInitialBackoffMillis(hazelcastProperties.getConnectionAttemptPeriodMs());
        // One attempt may take the wait period plus the network connection timeout. For example, a
        // 1000 ms period, a 5000 ms connection timeout and a limit of 3 give (1000 + 5000) * 3 =
        // 18000 ms in total.
        int attemptMaxDurationMs = hazelcastProperties.getConnectionAttemptPeriodMs() + config.getNetworkConfig().getConnectionTimeout();
        int totalTimeout = hazelcastProperties.getConnectionAttemptLimit() * attemptMaxDurationMs;
        connectionRetryConfig.setClusterConnectTimeoutMillis(totalTimeout);
        // With reconnect ON the client tries to reconnect after losing the cluster instead of
        // shutting down.
        config.getConnectionStrategyConfig().setReconnectMode(ClientConnectionStrategyConfig.ReconnectMode.ON);

        logger.info("Retry config for Hazelcast instance : {}", connectionRetryConfig);

        // Optional.of is never empty here, so the listeners are always registered on a created
        // client.
        Optional<HazelcastInstance> clientInstance = Optional.of(HazelcastClient.newHazelcastClient(config));
        clientInstance.ifPresent(this::registerLifecycleListeners);
        return clientInstance;
    }

    /**
     * Clients and members that use the same ZooKeeper URL, plugin pool path and group (the
     * discovery client app id) discover each other.
     */
    private DiscoveryStrategyConfig createDiscoveryStrategyConfig(ZookeeperWorkerProperties zookeeperProperties) {
        DiscoveryStrategyConfig discoveryStrategyConfig = new DiscoveryStrategyConfig(new ZookeeperDiscoveryStrategyFactory());
        discoveryStrategyConfig.addProperty(ZookeeperDiscoveryProperties.ZOOKEEPER_URL.key(), zookeeperProperties.getConnectionUrl());
        discoveryStrategyConfig.addProperty(ZookeeperDiscoveryProperties.ZOOKEEPER_PATH.key(), zookeeperProperties.getPluginPoolPath());
        discoveryStrategyConfig.addProperty(ZookeeperDiscoveryProperties.GROUP.key(), zookeeperProperties.getDiscoveryClientAppId());
        return discoveryStrategyConfig;
    }

    /**
     * Maps lifecycle states to handlers. States without a handler fall through to a no-op
     * consumer.
     */
    private void registerLifecycleListeners(HazelcastInstance hazelcastInstance) {
        // Registered for both SHUTTING_DOWN and SHUTDOWN, so it runs for each of those events,
        // calling tearDown and shutdownWorker each time.
        Consumer<LifecycleEvent> shutdownLogic = event -> {
            logger.warn("Attention!!! Worker Hazelcast Client is {}. For this reason, the worker will be killed by system.exit.",
                    event.getState());
            tearDown();
            workerShutdownService.shutdownWorker();
        };

        Consumer<LifecycleEvent> connectedLogic = event -> logger.warn("Worker Hazelcast Client has been connected (event: {}) to Hazelcast server.",
                event.getState());

        Map<LifecycleEvent.LifecycleState, Consumer<LifecycleEvent>> stateLoggers = new EnumMap<>(LifecycleEvent.LifecycleState.class);

        stateLoggers.put(LifecycleEvent.LifecycleState.SHUTTING_DOWN, shutdownLogic);
        stateLoggers.put(LifecycleEvent.LifecycleState.SHUTDOWN, shutdownLogic);
        stateLoggers.put(LifecycleEvent.LifecycleState.CLIENT_CONNECTED, connectedLogic);
        stateLoggers.put(LifecycleEvent.LifecycleState.CLIENT_DISCONNECTED,
                event -> logger.warn("Worker Hazelcast Client has lost connection to Hazelcast server."));

        hazelcastInstance.getLifecycleService().addLifecycleListener(event ->
                stateLoggers.getOrDefault(event.getState(), e -> {
                }).accept(event));
    }
}
