#!/usr/bin/env bash
# Stands in for the Android Gradle plugin's resource step: puts each AAR's classes on the class path
# (target/classes), links src/main/res with the AARs' resources through Debian's aapt (R classes and
# target/resources.ap_), and writes the test_config.properties through which Robolectric finds the app.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
aars=target/aars
res=target/aar-res
gen=target/generated-sources/r
rm -rf "$res" "$gen"
mkdir -p target/classes "$res" "$gen" target/test-classes/com/android/tools
packages=()
resdirs=()
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$aars/$name"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*'
    if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f)" ]; then
        cp -r "$dir/res" "$res/$name"
        # aapt reads AAR values only with ids as items and without the lStar attribute.
        find "$res/$name" -name '*.xml' -path '*values*' -exec sed -i \
            -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
            -e '/<attr name="android:lStar"\/>/d' {} +
        resdirs+=(-S "$res/$name")
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        [ "$package" != "androidx.lifecycle.runtime" ] && packages+=("$package")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen" --extra-packages "$extra" \
    -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/target/resources.ap_
android_custom_package=kr.co.cyvaren
PROPS
