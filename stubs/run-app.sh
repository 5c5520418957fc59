#!/usr/bin/env bash
# Starts the app here, with Robolectric as its host: the stand-in backend on 127.0.0.1:8089, then
# the app from its launcher activity (AppLauncher); prints the top screen and writes its picture to
# target/screens/. The backend is stopped again when the run ends.
set -euo pipefail
cd "$(dirname "$0")/.."
python3 stubs/backend/server.py --port 8089 &
backend=$!
trap 'kill $backend' EXIT
for i in $(seq 50); do
  python3 -c "import urllib.request; urllib.request.urlopen('http://127.0.0.1:8089/api/app/config')" 2>/dev/null && break
  sleep 0.2
done
mvn -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
