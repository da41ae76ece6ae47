#!/usr/bin/env bash
# Run by Maven at initialize: unpacks the AARs that maven-dependency-plugin copied to target/aar
# (classes into target/classes), and has Debian's aapt write R.java for the app and each AAR package
# and the resource apk Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target

mkdir -p "$T/aar-x" "$T/classes"
res=() pkgs=()
for aar in "$T"/aar/*.aar; do
  d="$T/aar-x/$(basename "$aar" .aar)"
  if [ ! -d "$d" ]; then
    unzip -q -o "$aar" -d "$d"
    # lifecycle 2.3 and savedstate use <id name="x"/>, which this aapt does not read.
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)" */>|<item type="id" name="\1"/>|g' {} +
    fi
  fi
  if [ ! -f "$T/classes/.aars" ]; then
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes"
    done
  fi
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
touch "$T/classes/.aars"

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
