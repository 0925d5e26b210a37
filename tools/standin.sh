#!/usr/bin/env bash
# Stand-in backend (stubs/backend, app.quanonex.standin.StandInBackend) as a separate process.
#   tools/standin.sh start | stop | status | run      (run = in the foreground)
# It listens on https://127.0.0.1:443 for every host name of the app (tools/standin-setup.sh makes the
# certificate). Tests and start runs then use it instead of starting their own (BindException -> reuse).
# Codes (account confirmation link, password reset, two-step) are written to target/standin/server.log.
# After `mvn clean` the certificate is new: restart the stand-in.
set -euo pipefail
BASE=$(cd "$(dirname "$0")/.." && pwd)
DIR=$BASE/target/standin
PID=$BASE/target/standin-server.pid
LOG=$BASE/target/standin-server.log
CP=$BASE/target/standin-classpath.txt

running() { [ -f "$PID" ] && kill -0 "$(cat "$PID")" 2>/dev/null; }

prepare() {
  bash "$BASE/tools/standin-setup.sh" "$BASE" "$DIR"
  if [ ! -f "$BASE/target/test-classes/app/quanonex/standin/StandInBackend.class" ]; then
    (cd "$BASE" && mvn -B -o -q test-compile)
  fi
  if [ ! -s "$CP" ] || [ "$BASE/pom.xml" -nt "$CP" ]; then
    (cd "$BASE" && mvn -B -o -q dependency:build-classpath -Dmdep.outputFile="$CP")
  fi
}

case "${1:-}" in
  run|start)
    if running; then echo "stand-in already running (pid $(cat "$PID"))"; exit 0; fi
    prepare
    cmd=(java -Djava.awt.headless=true -Dstandin.keystore="$DIR/standin.p12" -cp "$BASE/target/test-classes:$(cat "$CP")" app.quanonex.standin.StandInBackend)
    [ "$1" = run ] && exec "${cmd[@]}"
    nohup "${cmd[@]}" > "$LOG" 2>&1 &
    echo $! > "$PID"
    for _ in $(seq 1 300); do
      if grep -q listening "$LOG"; then echo "$(grep listening "$LOG") (pid $(cat "$PID"), log $LOG)"; exit 0; fi
      running || { cat "$LOG"; rm -f "$PID"; exit 1; }
      sleep 0.1
    done
    echo "stand-in did not come up, see $LOG"; exit 1 ;;
  stop)
    if running; then kill "$(cat "$PID")"; echo "stopped pid $(cat "$PID")"; fi
    rm -f "$PID" ;;
  status)
    curl -sS --cacert "$DIR/standin.crt" --resolve service.example:443:127.0.0.1 \
      'https://service.example/v1/appinfo/android?applicationId=app.example.churchapp'; echo ;;
  *) echo "usage: $0 start|stop|status|run" >&2; exit 2 ;;
esac
