#!/bin/bash
# Zookeeper for the worker's Hazelcast discovery (worker/, stubs/worker-ct): Debian's zookeeper on
# 127.0.0.1:2181. Idempotent: installs once, starts only if not already answering.
set -e
ZK_HOME=/usr/share/zookeeper
if [ ! -x "$ZK_HOME/bin/zkServer.sh" ]; then
    export DEBIAN_FRONTEND=noninteractive
    (apt-get install -y -qq zookeeper >/dev/null 2>&1) || { apt-get update -qq >/dev/null && apt-get install -y -qq zookeeper >/dev/null; }
fi
answers() { (exec 3<>/dev/tcp/127.0.0.1/2181) 2>/dev/null; }
if answers; then
    echo "zookeeper: already running"
    exit 0
fi
CONF=/tmp/zookeeper-ci/conf
mkdir -p $CONF /tmp/zookeeper-ci/data
cat > $CONF/zoo.cfg <<CFG
tickTime=2000
initLimit=10
syncLimit=5
dataDir=/tmp/zookeeper-ci/data
clientPort=2181
clientPortAddress=127.0.0.1
admin.enableServer=false
4lw.commands.whitelist=ruok,srvr
CFG
cp /etc/zookeeper/conf/log4j.properties $CONF/ 2>/dev/null || true
JMXDISABLE=true ZOOCFGDIR=$CONF ZOO_LOG_DIR=/tmp/zookeeper-ci $ZK_HOME/bin/zkServer.sh start $CONF/zoo.cfg >/tmp/zookeeper-ci/start.log 2>&1 || true
for i in $(seq 1 30); do
    if answers; then
        echo "zookeeper: started on 127.0.0.1:2181"
        exit 0
    fi
    sleep 1
done
echo "zookeeper: did not start, see /tmp/zookeeper-ci" >&2
exit 1
