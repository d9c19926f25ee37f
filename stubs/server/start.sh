#!/usr/bin/env bash
# Starts the stand-in for the hosted Parse backend and the web services (index.js) in the background
# on 127.0.0.1:1337 and waits until it answers: installs PostgreSQL 15 + PostGIS if missing, starts
# the cluster, makes the database, user and postgis extension, installs the npm packages from
# package-lock.json, then seeds Levels and Badges. Idempotent; RESET=1 empties the database first.
set -euo pipefail
cd "$(dirname "$0")"
PORT=1337 DB=shop_standin DBUSER=shop
as_postgres() { if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else sudo -u postgres "$@"; fi; }
psql_q() { PGOPTIONS=--client-min-messages=warning as_postgres psql -v ON_ERROR_STOP=1 -qtA "$@"; }

if [ ! -f /usr/share/postgresql/15/extension/postgis.control ]; then
  apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql-15 postgresql-15-postgis-3
fi
pg_lsclusters -h | grep -q '^15 *main ' || pg_createcluster 15 main
pg_lsclusters -h | grep -q '^15 *main .*online' || pg_ctlcluster 15 main start
for _ in $(seq 30); do as_postgres pg_isready -q && break; sleep 1; done

if curl -sf "http://127.0.0.1:$PORT/parse/health" >/dev/null; then
  [ "${RESET:-}" = 1 ] && ./stop.sh || { echo "stand-in server already running on :$PORT"; exit 0; }
fi
[ "${RESET:-}" = 1 ] && psql_q -c "DROP DATABASE IF EXISTS $DB"
psql_q -c "DO \$\$BEGIN IF NOT EXISTS (SELECT FROM pg_roles WHERE rolname = '$DBUSER')
  THEN CREATE ROLE $DBUSER LOGIN PASSWORD '$DBUSER'; END IF; END\$\$"
[ "$(psql_q -c "SELECT 1 FROM pg_database WHERE datname = '$DB'")" = 1 ] || as_postgres createdb -O "$DBUSER" "$DB"
psql_q -d "$DB" -c "CREATE EXTENSION IF NOT EXISTS postgis"

if [ "$(cat node_modules/.lock-sum 2>/dev/null)" != "$(sha1sum < package-lock.json)" ]; then
  npm ci --no-audit --no-fund --loglevel=error && sha1sum < package-lock.json > node_modules/.lock-sum
fi

mkdir -p data
nohup node index.js >> data/server.log 2>&1 < /dev/null &
echo $! > data/server.pid
for _ in $(seq 60); do
  curl -sf "http://127.0.0.1:$PORT/parse/health" >/dev/null && break
  kill -0 "$(cat data/server.pid)" 2>/dev/null || { tail -20 data/server.log; exit 1; }
  sleep 1
done
curl -sf "http://127.0.0.1:$PORT/parse/health" >/dev/null || { tail -20 data/server.log; exit 1; }
node seed.js
echo "stand-in server on http://127.0.0.1:$PORT (parse at /parse, log in stubs/server/data/server.log)"
