#!/usr/bin/env bash
# Starts what the server needs when it is not running yet: MariaDB (database and user), Redis,
# the RocketMQ name server and broker with the service's topics (Maven Central jars, resolved by scripts/rocketmq/pom.xml).
# Everything listens on 127.0.0.1 (the broker listens on all interfaces; no bind option) and
# writes its logs and pid files under $MBR_RUN_DIR.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
run=${MBR_RUN_DIR:-/tmp/mbr-server-run}
mkdir -p "$run"
up() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }
wait_for() { # port seconds
  for _ in $(seq 1 "$2"); do up "$1" && return 0; sleep 1; done
  echo "nothing answers on 127.0.0.1:$1" >&2; return 1
}

# MariaDB
if ! mysqladmin ping --silent 2>/dev/null; then
  service mariadb start >/dev/null 2>&1 || (mysqld_safe --user=mysql >"$run/mariadb.log" 2>&1 &)
  for _ in $(seq 1 60); do mysqladmin ping --silent 2>/dev/null && break; sleep 1; done
fi
mysql -uroot <<SQL
CREATE DATABASE IF NOT EXISTS ${MBR_DB_NAME:-mbr_server} DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS '${MBR_DB_USER:-mbr}'@'127.0.0.1' IDENTIFIED BY '${MBR_DB_PASSWORD:-mbr}';
CREATE USER IF NOT EXISTS '${MBR_DB_USER:-mbr}'@'localhost' IDENTIFIED BY '${MBR_DB_PASSWORD:-mbr}';
GRANT ALL PRIVILEGES ON \`mbr\_%\`.* TO '${MBR_DB_USER:-mbr}'@'127.0.0.1';
GRANT ALL PRIVILEGES ON \`mbr\_%\`.* TO '${MBR_DB_USER:-mbr}'@'localhost';
SQL

# Redis
if ! redis-cli -h 127.0.0.1 ping >/dev/null 2>&1; then
  redis-server --bind 127.0.0.1 --daemonize yes --pidfile "$run/redis.pid" --logfile "$run/redis.log" --dir "$run"
  wait_for 6379 30
fi

# RocketMQ name server and broker
if ! up 9876 || ! up 10911; then
  [ -s "$run/rocketmq.classpath" ] || mvn -q -B -f "$here/rocketmq/pom.xml" dependency:build-classpath -Dmdep.outputFile="$run/rocketmq.classpath"
  export ROCKETMQ_HOME="$run/rocketmq"
  mkdir -p "$ROCKETMQ_HOME/conf" "$ROCKETMQ_HOME/store"
  cp "$here"/rocketmq/conf/logback_*.xml "$ROCKETMQ_HOME/conf/"
  cat > "$ROCKETMQ_HOME/conf/broker.conf" <<CONF
brokerClusterName=DefaultCluster
brokerName=broker-a
brokerId=0
brokerIP1=127.0.0.1
namesrvAddr=127.0.0.1:9876
autoCreateTopicEnable=true
storePathRootDir=$ROCKETMQ_HOME/store
storePathCommitLog=$ROCKETMQ_HOME/store/commitlog
mapedFileSizeCommitLog=67108864
mapedFileSizeConsumeQueue=300000
CONF
  opens="--add-opens java.base/java.nio=ALL-UNNAMED --add-opens java.base/sun.nio.ch=ALL-UNNAMED --add-opens java.base/jdk.internal.ref=ALL-UNNAMED -Dtls.server.mode=disabled -Duser.home=$ROCKETMQ_HOME"
  if ! up 9876; then
    nohup java -Xms256m -Xmx256m $opens -cp "$(cat "$run/rocketmq.classpath")" org.apache.rocketmq.namesrv.NamesrvStartup >"$run/namesrv.log" 2>&1 &
    echo $! >"$run/namesrv.pid"
    wait_for 9876 60
  fi
  nohup java -Xms512m -Xmx512m $opens -cp "$(cat "$run/rocketmq.classpath")" org.apache.rocketmq.broker.BrokerStartup -c "$ROCKETMQ_HOME/conf/broker.conf" >"$run/broker.log" 2>&1 &
  echo $! >"$run/broker.pid"
  for _ in $(seq 1 90); do grep -q "boot success" "$run/broker.log" && break; sleep 1; done
  grep -q "boot success" "$run/broker.log" || { cat "$run/broker.log" >&2; exit 1; }
  for topic in DREAM_ONE_TOPIC DREAM; do # created now, so consumers find their routes when they start
    java $opens -cp "$(cat "$run/rocketmq.classpath")" org.apache.rocketmq.tools.command.MQAdminStartup \
      updateTopic -n 127.0.0.1:9876 -b 127.0.0.1:10911 -t "$topic" >>"$run/topics.log" 2>&1
  done
fi
echo "services up: MariaDB, Redis, RocketMQ (logs in $run)"
