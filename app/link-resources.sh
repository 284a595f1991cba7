#!/bin/bash
# Links the app's resources with those of every unpacked AAR using Debian's aapt2:
# writes R.java for the app and each library package under $OUT/r, and $OUT/resources.ap_ for Robolectric.
# Usage: link-resources.sh AARS_DIR APP_RES MANIFEST OUT
set -e
aars=$1 res=$2 manifest=$3 out=$4
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/flat" "$out/r"
libs=() pkgs=()
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  zip="$out/flat/$name.zip"
  [ -f "$zip" ] || aapt2 compile --dir "$dir/res" -o "$zip"
  libs+=(-R "$zip")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
rm -f "$out/flat/app.zip"
aapt2 compile --dir "$res" -o "$out/flat/app.zip"
rm -rf "$out/r"/*
aapt2 link -o "$out/resources.ap_" -I "$framework" --manifest "$manifest" --auto-add-overlay \
  "${libs[@]}" "$out/flat/app.zip" --java "$out/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
