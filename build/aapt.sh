#!/usr/bin/env bash
# Links the app's resources (src/main/res) with the res/ of every unpacked AAR by Debian's aapt
# against Debian's framework-res.apk. Writes R.java for the app and for each library package, the
# resource apk, and the test_config.properties through which Robolectric finds both.
set -euo pipefail
out=$1
framework=$2
aars=$3
root=$(cd "$(dirname "$0")/.." && pwd)
res_args=(-S "$root/src/main/res")
packages=()
for dir in "$aars"/*/; do
    package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    # The old support library is there for its classes only; androidx.core holds its resources.
    [[ $package == android.support.* ]] && continue
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    [ -n "$package" ] && packages+=("$package")
done
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" \
    -I "$framework" -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=digital.binary.gfslibrary
PROPS
