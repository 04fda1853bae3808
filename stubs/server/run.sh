#!/bin/bash
# Stand-in for the app's own server (and api.weixin.qq.com): tools around stubserver.StubServer.
#   run.sh hosts       rewrite stubs/server/hosts from the https?://host literals in src/main/java, plus WeChat's
#                      and the hosts of the VOD bucket and playback that RecordRoutes answers the app
#   run.sh keys [dir]  make (when missing or older than hosts) in dir, default target/stubserver:
#                      server.p12 (self-signed key, SAN = every host in hosts), stubserver.pem, truststore.p12
#   run.sh [port]      keys, compile, start the server (default port 443; needs root)
# Store passwords are "stubserver". The app JVM needs:
#   -Djdk.net.hosts.file=stubs/server/hosts -Djavax.net.ssl.trustStore=target/stubserver/truststore.p12
#   -Djavax.net.ssl.trustStorePassword=stubserver
set -e
cd "$(dirname "$0")/../.."
HOSTS=stubs/server/hosts
case "$1" in
hosts)
  { echo "# Hosts the app code names, all on the stand-in server (stubs/server/run.sh hosts writes this file)"
    echo "127.0.0.1 localhost"
    { grep -rhoE 'https?://[A-Za-z0-9.-]+' src/main/java | sed -E 's#https?://##'; echo api.weixin.qq.com
      echo vlogvod-1250000000.cos.ap-guangzhou.myqcloud.com; echo 1250000000.vod2.myqcloud.com; } |
      sort -u | sed 's/^/127.0.0.1 /'
  } > "$HOSTS" ;;
keys)
  D=${2:-target/stubserver}; mkdir -p "$D"
  [ "$D/truststore.p12" -nt "$HOSTS" ] && exit 0
  rm -f "$D/server.p12" "$D/truststore.p12" "$D/stubserver.pem"
  SAN=$(grep -v '^#' "$HOSTS" | awk '{print "dns:" $2}' | paste -sd, -),ip:127.0.0.1
  P="-storetype PKCS12 -storepass stubserver"
  keytool -genkeypair -alias stubserver -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stubserver \
    -ext "SAN=$SAN" -keystore "$D/server.p12" $P -keypass stubserver
  keytool -exportcert -rfc -alias stubserver -keystore "$D/server.p12" $P -file "$D/stubserver.pem"
  keytool -importcert -noprompt -alias stubserver -file "$D/stubserver.pem" -keystore "$D/truststore.p12" $P ;;
*)
  bash "$0" keys
  rm -rf target/stubserver/classes
  javac -nowarn -d target/stubserver/classes $(find stubs/server/java -name '*.java')
  exec java -cp target/stubserver/classes -Dstubserver.port="${1:-443}" stubserver.StubServer ;;
esac
