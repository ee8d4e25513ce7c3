#!/usr/bin/env bash
# Unpacks the Android libraries (AARs, the PullToRefresh apklib) that Maven copied into
# target/libs, puts their classes on the class path (target/classes) and makes R for the app
# and for each library package with Debian's aapt. Called by pom.xml in generate-sources.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
libs=$target/libs
out=$target/unpacked
stamp=$target/r.stamp
mkdir -p "$out" "$target/classes" "$target/generated-sources/r"
res_args=()
packages=()
for aar in "$libs"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$target/classes"; fi
    for jar in "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$target/classes"; fi
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
ptr=$target/pulltorefresh
if [ ! -d "$ptr" ]; then
  mkdir -p "$ptr"
  unzip -q -o "$libs"/*pulltorefresh*.apklib -d "$ptr"
fi
res_args+=(-S "$ptr/res")
packages+=(com.handmark.pulltorefresh.library)
apk=$target/tong-res.apk
newest=$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$base/src/main/assets" -newer "$stamp" 2>/dev/null | head -1 || true)
if [ -f "$stamp" ] && [ -f "$apk" ] && [ -z "$newest" ]; then exit 0; fi
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$target/generated-sources/r" -F "$apk"
# the first commit holds its own com.galvalor.tong.Manifest (the push permission); aapt's copy would clash
rm -f "$target/generated-sources/r/com/galvalor/tong/Manifest.java"
touch "$stamp"
