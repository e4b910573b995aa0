#!/bin/bash
# Compile app + library resources with Debian's aapt (v1), generate R.java for the app
# package and for every library package (same ids as the merged table), write the
# resource APK and Robolectric's test_config.properties.
# usage: aapt.sh <module basedir> <dir holding unpacked AARs>
set -euo pipefail
APP=$(realpath "$1"); AARS=$(realpath "$2"); OUT=$APP/target; MAIN=$(realpath "$APP/../src/main")
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || { echo "aapt/framework-res missing: run tools/setup.sh" >&2; exit 1; }
res=(-S "$MAIN/res")
# the app's R is also imported as br.com.velrerix.uids.R and uids.R
pkgs=(br.com.velrerix.uids uids)
for d in "$AARS"/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
mkdir -p "$OUT/generated-sources/r" "$OUT/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MAIN/AndroidManifest.xml" -I "$FRAMEWORK" "${res[@]}" \
  -J "$OUT/generated-sources/r" -F "$OUT/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MAIN/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
PROPS
# keep the field androidx.core reads (android:lStar was dropped for API-29 aapt): alias it to app:lStar
find "$OUT/generated-sources/r" -name R.java -exec sed -i -E 's/(public static final int ColorStateListItem_lStar ?= ?([0-9]+);)/\1 public static final int ColorStateListItem_android_lStar=\2;/' {} +
# the app's own names for R.string, R.array, R.plurals, R.drawable and R.color
R=$OUT/generated-sources/r/br/com/velrerix/R.java
for pair in string:ResourceStrings array:ResourceArrays plurals:ResourcePlurals drawable:AppDrawables color:AppColors; do
  { echo "package br.com.velrerix;"; echo "public final class ${pair#*:} {"
    awk -v c="${pair%%:*}" '$0 ~ "public static final class " c " [{]" {on=1; next} on && /^    }/ {on=0} on' "$R"
    echo "}"; } > "$(dirname "$R")/${pair#*:}.java"
done
