#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that copy-dependencies put in target/aar,
# puts their classes on the class path (target/classes), builds R and the resources apk with
# Debian's aapt, and writes the test_config.properties through which Robolectric finds the app.
set -euo pipefail
cd "$(dirname "$0")"
target=$PWD/target
rm -rf "$target/aar-unpacked" "$target/generated-sources/r"
mkdir -p "$target/aar-unpacked" "$target/generated-sources/r" "$target/classes" \
         "$target/test-classes/com/android/tools"

res_dirs=(-S src/main/res)
packages=()
while IFS= read -r aar; do
    dir=$target/aar-unpacked/${aar%.aar}
    mkdir -p "$dir"
    unzip -q -o "$target/aar/$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
    done
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res_dirs+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done < <(cd "$target/aar" && find . -name '*.aar' | sed 's|^\./||' | sort)

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M src/main/AndroidManifest.xml "${res_dirs[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.lanvomex.singwithjoytothelord
EOF
