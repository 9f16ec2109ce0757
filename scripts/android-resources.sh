#!/usr/bin/env bash
# Unpacks the Android libraries (AARs) into the class path and makes R and resources.ap_ with one aapt run,
# so that the app and every library and stand-in package share the same resource ids.
# Usage: android-resources.sh BUILD_DIR FRAMEWORK_RES_APK
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
build=$1
framework=$2
aars="$build/aar-unpacked"
# classes of an earlier build would hide the sources from Dagger (kapt sees this folder): start it anew
rm -rf "$build/classes"
mkdir -p "$aars" "$build/classes" "$build/test-classes" "$build/test-libs" \
  "$build/generated-sources/aapt" "$build/android-resources"

res_args=(-S "$root/src/main/res" -S "$root/stubs/res")
packages=(com.calnovo.sdk com.facebook)
for aar in "$build"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$aars/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$build/classes" -x 'META-INF/*'
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
# the tests need only androidx.test's monitor from the test AARs
unzip -p "$build"/test-aars/monitor-*.aar classes.jar > "$build/test-libs/monitor.jar"

extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx com.audiencemedia.app1976 | paste -sd: -)
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" -I "$framework" \
  -J "$build/generated-sources/aapt" -F "$build/android-resources/resources.ap_"
# aapt writes a long javadoc into every R.java: drop the comments (they only slow the compilers)
find "$build/generated-sources/aapt" -name R.java -exec perl -0pi -e 's#/\*.*?\*/##gs' {} +
