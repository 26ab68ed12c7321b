#!/bin/sh
# Compiles src/main/AndroidManifest.xml and src/main/res (with each unpacked AAR's res/) into R
# classes for the app and every AAR package, and into target/resources.ap_ for Robolectric.
# androidx AARs keep their classes but not their res/: Debian's aapt refuses them beside the
# support library's, and their R classes are still made from the merged set.
set -e
src=../src/main
aar=../aars/target/aar
out=target/generated-sources/r
rm -rf "$out"
mkdir -p "$out"
res=""
pkgs=""
for d in "$aar"/*; do
  case "$d" in
    "$aar"/androidx.*) ;;
    *) [ -n "$(ls "$d/res" 2>/dev/null)" ] && res="$res -S $d/res" ;;
  esac
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay -M "$src/AndroidManifest.xml" -S "$src/res" $res \
  -A "$src/assets" -I "${1:-/usr/share/android-framework-res/framework-res.apk}" -J "$out" \
  --extra-packages "${pkgs#:}" -F target/resources.ap_
