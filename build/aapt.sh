#!/usr/bin/env bash
# Unpacks the support libraries' AARs (classes into the class path, res/ for aapt) and makes R.java
# and the resources file that Robolectric reads, with Debian's aapt. Called by the pom.
set -euo pipefail
target=$1 framework=$2
for scope in main test; do
    classes=$target/classes; [ $scope = test ] && classes=$target/test-classes
    mkdir -p "$classes"
    for aar in "$target"/aars/$scope/*.aar; do
        [ -e "$aar" ] || continue
        dir=$target/aar/$scope/$(basename "$aar" .aar)
        if [ ! -d "$dir" ]; then mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"; fi
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -e "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
        done
    done
done
out=$target/generated-sources/r
apk=$target/resources.ap_
if [ -e "$apk" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml -newer "$apk" | head -1)" ]; then
    exit 0
fi
args=(-S src/main/res) packages=()
for dir in "$target"/aar/main/*/; do
    [ -f "$dir/AndroidManifest.xml" ] || continue
    if [ -d "$dir/res" ]; then args+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
mkdir -p "$out"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${args[@]}" -I "$framework" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$out" -F "$apk"
