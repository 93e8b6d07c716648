#!/bin/bash
# Links the app's and its AARs' resources with Debian's aapt2 (see shared DESIGN): AAR classes go to
# target/classes, R to target/generated-sources/r, and Robolectric reads target/resources.ap_.
set -e
root=$(cd "$(dirname "$0")/.." && pwd)
out=${1:-$root/target}
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out/aar-x" "$out/res-flat" "$out/generated-sources/r"
mkdir -p "$out/aar-x" "$out/res-flat" "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
flats=() pkgs=()
for aar in "$out"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$out/aar-x/$name"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out/classes"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$out/res-flat/$name.zip"
        flats+=(-R "$out/res-flat/$name.zip")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
aapt2 compile --dir "$root/src/main/res" -o "$out/res-flat/app.zip"
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt2 link -I "$fw" --manifest "$root/src/main/AndroidManifest.xml" --auto-add-overlay \
    --java "$out/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    "${flats[@]}" -R "$out/res-flat/app.zip" "${assets[@]}" -o "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.valvanix.android
PROPS
