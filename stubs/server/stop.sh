#!/usr/bin/env bash
# Stops the stand-in server (for the hosted Parse backend and the web services) that start.sh started.
cd "$(dirname "$0")"
if [ -f data/server.pid ] && kill -0 "$(cat data/server.pid)" 2>/dev/null; then
  kill "$(cat data/server.pid)"
  for _ in $(seq 50); do kill -0 "$(cat data/server.pid)" 2>/dev/null || break; sleep 0.1; done
  echo "stand-in server stopped"
fi
rm -f data/server.pid
