package stubs.workerct;

/*
 * A real Hazelcast member for the worker's plugin client to join, standing in for the platform's
 * shared-state cluster: it registers itself in Zookeeper through hazelcast-zookeeper discovery
 * (same cluster name, Zookeeper URL, path and group the worker is configured with) and listens on
 * 127.0.0.1. Stopping it (Ctrl-C) makes connected workers shut themselves down.
 * Run: --cluster=bot-plugins --zookeeper=127.0.0.1:2181 --path=/hazelcast --group=bot-plugins --port=5701
 */

import com.hazelcast.config.Config;
import com.hazelcast.config.DiscoveryStrategyConfig;
import com.hazelcast.config.JoinConfig;
import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.HazelcastInstance;
import com.hazelcast.zookeeper.ZookeeperDiscoveryProperties;
import com.hazelcast.zookeeper.ZookeeperDiscoveryStrategyFactory;

public final class HazelcastMemberStandIn {

    private HazelcastMemberStandIn() {
    }

    public static HazelcastInstance start(String cluster, String zookeeper, String path, String group, int port) {
        Config config = new Config();
        config.setClusterName(cluster);
        config.setProperty("hazelcast.discovery.enabled", "true");
        config.setProperty("hazelcast.local.localAddress", "127.0.0.1");
        config.setProperty("hazelcast.logging.type", "slf4j");
        config.setProperty("hazelcast.phone.home.enabled", "false");
        config.getNetworkConfig().setPort(port).setPortAutoIncrement(true);
        config.getNetworkConfig().getInterfaces().setEnabled(true).addInterface("127.0.0.1");
        JoinConfig join = config.getNetworkConfig().getJoin();
        join.getMulticastConfig().setEnabled(false);
        join.getTcpIpConfig().setEnabled(false);
        join.getAutoDetectionConfig().setEnabled(false);
        DiscoveryStrategyConfig discovery = new DiscoveryStrategyConfig(new ZookeeperDiscoveryStrategyFactory());
        discovery.addProperty(ZookeeperDiscoveryProperties.ZOOKEEPER_URL.key(), zookeeper);
        discovery.addProperty(ZookeeperDiscoveryProperties.ZOOKEEPER_PATH.key(), path);
        discovery.addProperty(ZookeeperDiscoveryProperties.GROUP.key(), group);
        join.getDiscoveryConfig().addDiscoveryStrategyConfig(discovery);
        return Hazelcast.newHazelcastInstance(config);
    }

    public static void main(String[] argv) {
        Args args = new Args(argv);
        HazelcastInstance member = start(args.get("cluster", "bot-plugins"), args.get("zookeeper", "127.0.0.1:2181"),
                args.get("path", "/hazelcast"), args.get("group", "bot-plugins"), args.getInt("port", 5701));
        System.out.println("Hazelcast member " + member.getCluster().getLocalMember() + " registered in Zookeeper");
    }
}
