#!/bin/bash
# PostgreSQL for the data store of the DorsaTix plugins' tests (worker/): Debian's postgresql on 127.0.0.1:5432,
# database "dorsatix", user "dorsatix" with password "dorsatix". Idempotent: installs once, starts only if not answering.
set -e
if ! command -v pg_lsclusters >/dev/null 2>&1 || [ -z "$(ls /etc/postgresql 2>/dev/null)" ]; then
    export DEBIAN_FRONTEND=noninteractive
    (apt-get install -y -qq postgresql >/dev/null 2>&1) || { apt-get update -qq >/dev/null && apt-get install -y -qq postgresql >/dev/null; }
fi
version=$(ls /etc/postgresql | sort -n | tail -1)
conf=/etc/postgresql/$version/main/postgresql.conf
grep -q "^listen_addresses = '127.0.0.1'" "$conf" || echo "listen_addresses = '127.0.0.1'" >> "$conf"
if ! pg_lsclusters -h | awk '$3 == 5432 {print $4}' | grep -q online; then
    pg_ctlcluster "$version" main start
fi
for i in $(seq 1 30); do
    if su postgres -c "psql -h 127.0.0.1 -tAc 'select 1'" >/dev/null 2>&1 || su postgres -c "psql -tAc 'select 1'" >/dev/null 2>&1; then
        break
    fi
    sleep 1
done
su postgres -c "psql -tAc \"select 1 from pg_roles where rolname = 'dorsatix'\"" | grep -q 1 \
    || su postgres -c "psql -qc \"create role dorsatix login password 'dorsatix'\""
su postgres -c "psql -tAc \"select 1 from pg_database where datname = 'dorsatix'\"" | grep -q 1 \
    || su postgres -c "psql -qc \"create database dorsatix owner dorsatix\""
echo "postgresql: running on 127.0.0.1:5432 (database dorsatix)"
