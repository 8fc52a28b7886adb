#!/bin/sh
# Puts the AARs' classes on the class path and makes R for the app and its libraries with Debian's aapt.
set -e
base="$1"; target="$2"
work="$target/aar-unpacked"; mkdir -p "$work" "$target/classes" "$target/generated-sources/r"
res_args=""; packages="com.telbezo.base:com.telbezo.common_res:com.telbezo.dialog:com.telbezo.third:com.telbezo.net:com.telbezo.permission:com.telbezo.utils:com.renronix.screen_short"
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$work/$name"
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  case "$pkg" in android.support.*) continue ;; esac
  [ -d "$dir/res" ] && res_args="$res_args -S $dir/res"
  # androidx.cardview keeps the R.java of the sources
  [ -n "$pkg" ] && [ "$pkg" != "androidx.cardview" ] && [ -d "$dir/res" ] && packages="$packages:$pkg"
done
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res_args \
  -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/resources.ap_" --extra-packages "$packages"
