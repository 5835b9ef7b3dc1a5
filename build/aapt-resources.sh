#!/usr/bin/env bash
# Build step (run by Maven's antrun in generate-sources): unpacks the AARs that Maven copied,
# puts their classes into the class output folders, and runs Debian's aapt to make R (for the app
# and for every AAR package that has resources) and the resources apk that Robolectric reads.
# Usage: aapt-resources.sh BASEDIR TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
base=$1 target=$2 framework=$3
main=$target/aar/main test=$target/aar/test
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/tmp"
res_args=() packages=(com.hekr.push)
for dir in "$main" "$test"; do
  [ -d "$dir" ] || continue
  for aar in "$dir"/*.aar; do
    [ -e "$aar" ] || continue
    out=${aar%.aar}
    rm -rf "$out" && mkdir -p "$out" && unzip -q -o "$aar" -d "$out"
    # Debian's aapt reads no <id name="..."/> tag (newer AARs use it): write those in the older form
    [ -d "$out/res" ] && find "$out/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
    if [ -f "$out/classes.jar" ]; then
      dest=$target/classes; [ "$dir" = "$test" ] && dest=$target/test-classes
      unzip -q -o "$out/classes.jar" -d "$dest" -x 'META-INF/*'
    fi
    if [ "$dir" = "$main" ] && [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
      res_args+=(-S "$out/res")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && packages+=("$pkg")
    fi
  done
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -J "$target/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" --extra-packages "$extra" \
  -F "$target/resources.ap_"
