package com.dorsadex.worker.hazelcast;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;

import com.dorsadex.spa.core.execution.control.ShutdownService;
import com.dorsadex.worker.ct.config.HazelcastConfig;
import com.dorsadex.worker.ct.config.properties.HazelcastClientProperties;
import com.dorsadex.worker.ct.config.properties.HazelcastProperties;
import com.dorsadex.worker.ct.config.properties.ZookeeperWorkerProperties;
import com.dorsadex.worker.ct.events.WorkerShutdownService;
import com.hazelcast.client.HazelcastClient;
import com.hazelcast.core.HazelcastInstance;

import org.apache.curator.test.TestingServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.context.bean.override.mockito.MockitoBean;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

import stubs.workerct.HazelcastMemberStandIn;

/**
 * The worker's Hazelcast client finding a real member through a real Zookeeper server
 * (curator-test's in-process one), and stopping the worker once the cluster is gone.
 */
@SpringJUnitConfig(classes = {HazelcastConfig.class, ZookeeperWorkerProperties.class, HazelcastProperties.class,
        WorkerShutdownService.class, HazelcastPluginStateTest.Bindings.class})
@TestPropertySource(properties = {
        "hazelcast.group.name=bot-plugins-test", "hazelcast.connection.attempt.limit=1",
        "hazelcast.connection.attempt.period.ms=500", "zookeeper.plugin.pool.path=/hazelcast",
        "zookeeper.discovery.client.app.id=bot-plugins"})
class HazelcastPluginStateTest {

    private static TestingServer zookeeper;
    private static HazelcastInstance member;

    @MockitoBean
    private ShutdownService shutdownService;

    @EnableConfigurationProperties(HazelcastClientProperties.class)
    static class Bindings {
    }

    @BeforeAll
    static void cluster() throws Exception {
        zookeeper = new TestingServer(true);
        member = HazelcastMemberStandIn.start("bot-plugins-test", zookeeper.getConnectString(), "/hazelcast", "bot-plugins", 5801);
    }

    @AfterAll
    static void stopZookeeper() throws Exception {
        zookeeper.close();
    }

    @DynamicPropertySource
    static void zookeeperUrl(DynamicPropertyRegistry registry) {
        registry.add("spring.cloud.zookeeper.connect-string", () -> zookeeper.getConnectString());
    }

    @Test
    void pluginsShareClusterStateAndLosingTheClusterStopsTheWorker() {
        HazelcastInstance client = HazelcastClient.getHazelcastClientByName("hzBotPluginsInstance");
        member.getMap("plugin-pool").put("free-slots", 3);

        assertThat(client.getMap("plugin-pool").get("free-slots")).isEqualTo(3);

        member.shutdown();
        verify(shutdownService, timeout(60000)).closeContextAndStopApp();
    }
}
