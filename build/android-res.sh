#!/usr/bin/env bash
# Android build step (run by exec-maven-plugin at generate-sources):
#  1. copies the sources that build into target/src-main (the pom's not.yet.built list stays out),
#  2. unpacks each AAR that dependency:copy-dependencies put in target/aars: its classes go into
#     target/classes, its res/ and package name go to aapt,
#  3. runs Debian's aapt: the R classes (this SDK, each AAR's package, com.star.union.starunion)
#     and the resources apk,
#  4. writes Robolectric's test_config.properties (into target/test-classes).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/src-main" "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/src-main" "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

cp -r src/main/java/. "$T/src-main/"
for p in ${1:-}; do rm -rf "$T/src-main/$p"; done

res_dirs=(-S src/main/res)
packages=com.star.union.starunion
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d "$T/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt refuses <id name="x"/> in values
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res_dirs+=(-S "$dir/res")
    pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages="$packages:$pkg"
  fi
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_dirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$packages"

root=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$root/$T/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.elvator.chat.sdk
PROPS
