#!/bin/bash
# Unpacks the AARs (classes to target/classes) and makes the R classes and the resource apk with Debian's aapt v1 from src/main/res and each unpacked AAR's res/.
set -e
cd "$(dirname "$0")/.."
out=target
rm -rf $out/generated-sources/r && mkdir -p $out/generated-sources/r $out/classes $out/aars
# target/classes starts empty each build (no stale app classes), so the AAR classes go in anew
for f in $out/aar-files/*.aar; do
  d=$out/aars/$(basename "$f" .aar)
  [ -d "$d" ] || unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $out/classes; done
done
python3 tools/jetify.py $out/classes/com/scwang $out/classes/com/yalantis $out/aars/ucrop-*/res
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
