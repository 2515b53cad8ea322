#!/bin/bash
# Unpacks each AAR in $1: its classes join the app's classes in $2, as they would in the APK, and its
# res/ is compiled with src/main/res by Debian's aapt: R.java for the app and for each AAR package
# into $3, and the resource package that Robolectric reads into $4.
set -e
aars=$1 classes=$2 gen=$3 out=$4
cd "$(dirname "$0")"
args=() packages=()
mkdir -p "$classes" "$gen"
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
  [ -f "$dir/classes.jar" ] && (cd "$classes" && jar xf "$dir/classes.jar")
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$package" ] && packages+=("$package")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$out"
