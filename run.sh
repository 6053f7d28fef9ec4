#!/usr/bin/env bash
# Starts mbr-server: builds it if needed, starts MariaDB, Redis, RocketMQ and the merchant-service
# stand-in when they are not running yet, then the server on $MBR_SERVER_PORT (8090).
set -euo pipefail
cd "$(dirname "$0")"
run=${MBR_RUN_DIR:-/tmp/mbr-server-run}
jar=001_mbrserver/target/mbr-server-1.0.0-SNAPSHOT.jar
[ -f "$jar" ] || mvn -q -B package -DskipTests
bash scripts/services.sh
if ! (exec 3<>"/dev/tcp/127.0.0.1/${MERCHANT_STUB_PORT:-8091}") 2>/dev/null; then
  nohup java -cp "$jar" -Dloader.main=com.brivitra.merchantserver.stub.MerchantServerStub \
    org.springframework.boot.loader.PropertiesLauncher "${MERCHANT_STUB_PORT:-8091}" >"$run/merchant-stub.log" 2>&1 &
  echo $! >"$run/merchant-stub.pid"
fi
opens="--add-opens java.base/java.lang=ALL-UNNAMED --add-opens java.base/java.io=ALL-UNNAMED"
exec java $opens -jar "$jar" "$@"
