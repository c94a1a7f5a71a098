#!/usr/bin/env bash
# Puts the AARs that Maven resolved (target/aars.txt) on the class path and runs aapt once over the
# project's and the AARs' resources: R sources for every package whose code reads R, and the resource
# apk with the assets that Robolectric loads (target/test-classes/com/android/tools/test_config.properties).
set -euo pipefail
target=$1
framework=/usr/share/android-framework-res/framework-res.apk
manifest=$PWD/src/main/AndroidManifest.xml
assets=$PWD/src/main/assets
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/aar" "$target/generated-sources/r"

res=(-S src/main/res)
packages=(com.galrodex.thirdPlatform)
for aar in $(tr ':' '\n' < "$target/aars.txt"); do
    # group's last part too: android.arch.core:runtime and android.arch.lifecycle:runtime share a file name
    dir=$target/aar/$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")-$(basename "$aar" .aar)
    [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
    dest=$target/classes
    case $aar in */androidx/test/*) dest=$target/test-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dest"; fi
    done
    # AndroidX resources clash with the support library's: their classes come, their resources don't.
    case $aar in */androidx/*) continue ;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

aapt package -f -m --auto-add-overlay -M "$manifest" "${res[@]}" -A "$assets" -I "$framework" \
    -J "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$manifest
android_merged_assets=$assets
android_custom_package=com.garvitia.android
PROPS
