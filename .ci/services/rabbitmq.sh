#!/bin/bash
# RabbitMQ for the worker program (worker/) and its tests: Debian's rabbitmq-server on 127.0.0.1:5672,
# user guest/guest. AMQP, epmd and the Erlang distribution port listen on loopback only.
# Idempotent: installs once, starts only if not already answering.
set -e
# configuration first, so a broker started by the package's install script already uses it
mkdir -p /etc/rabbitmq
printf 'listeners.tcp.default = 127.0.0.1:5672\nloopback_users.guest = true\n' > /etc/rabbitmq/rabbitmq.conf
cat > /etc/rabbitmq/rabbitmq-env.conf <<'ENV'
NODENAME=rabbit@localhost
NODE_IP_ADDRESS=127.0.0.1
export ERL_EPMD_ADDRESS=127.0.0.1
SERVER_ADDITIONAL_ERL_ARGS="-kernel inet_dist_use_interface {127,0,0,1}"
ENV
export ERL_EPMD_ADDRESS=127.0.0.1
if ! command -v rabbitmq-server >/dev/null 2>&1; then
    export DEBIAN_FRONTEND=noninteractive
    (apt-get install -y -qq rabbitmq-server >/dev/null 2>&1) || { apt-get update -qq >/dev/null && apt-get install -y -qq rabbitmq-server >/dev/null; }
fi
if rabbitmqctl -q status >/dev/null 2>&1; then
    echo "rabbitmq: already running"
    exit 0
fi
# the Debian service script needs systemd; start the broker directly in the background
(rabbitmq-server > /tmp/rabbitmq-server.log 2>&1 &)
for i in $(seq 1 60); do
    if rabbitmqctl -q status >/dev/null 2>&1 && rabbitmqctl -q await_startup >/dev/null 2>&1; then
        echo "rabbitmq: started on 127.0.0.1:5672"
        exit 0
    fi
    sleep 2
done
echo "rabbitmq: did not start, see /tmp/rabbitmq-server.log" >&2
exit 1
