#!/bin/bash
# Makes R.java (for com.huawei.ch18, com.belvavex.btlibrary and each library with resources) and target/resources.ap_ with Debian's aapt.
set -e
cd "$(dirname "$0")"
S=""; P="com.belvavex.btlibrary"
for a in target/aar/*.aar; do
  d="${a%.aar}"; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && unzip -q -o "../$(basename "$a")")
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then S="$S -S $d/res"; P="$P:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"; fi
done
rm -rf target/generated-sources/r; mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_ --extra-packages "$P"
# The app's Manifest class (its own permission) is kept in src/main/java; drop the one aapt makes from the manifest.
rm -f target/generated-sources/r/com/huawei/ch18/Manifest.java
