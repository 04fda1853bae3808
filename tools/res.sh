#!/bin/bash
# Unpacks the AARs (classes to target/classes) and makes the R classes and the resource apk with Debian's aapt v1 from src/main/res and each unpacked AAR's res/.
set -e
cd "$(dirname "$0")/.."
out=target
rm -rf $out/generated-sources/r && mkdir -p $out/generated-sources/r $out/classes $out/aars
for f in $out/aar-files/*.aar; do
  d=$out/aars/$(basename "$f" .aar)
  if [ ! -d "$d" ]; then
    unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $out/classes; done
    # SmartRefreshLayout 2.0.5 was built against the support library: its classes get the AndroidX names
    case "$d" in */refresh-*) mkdir -p "$d/jar" && unzip -q -o "$d/classes.jar" -d "$d/jar" && python3 tools/jetify.py "$d/jar" && cp -r "$d/jar/." $out/classes/ ;; esac
  fi
done
args=(); pkgs=(com.belrelor.chatlib com.belrelor.common com.britetix.util)
for aar in $out/aars/*/; do
  if [ -d "$aar/res" ]; then
    bash tools/fixres.sh "$aar/res" > /dev/null
    args+=(-S "$aar/res")
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
done
# stand-ins in stubs/<lib>/ may bring res/ and an AndroidManifest.xml naming their R package, as an AAR does
for lib in stubs/*/; do
  [ -d "$lib/res" ] && args+=(-S "$lib/res")
  [ -f "$lib/AndroidManifest.xml" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -1)")
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $out/generated-sources/r -F $out/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
