#!/usr/bin/env bash
# Compiles the app's resources with the libraries' (collected by ../libs/prepare.sh) through Debian's aapt: the app's R,
# an R for every library package, the resource package, and the file through which Robolectric finds them.
set -euo pipefail
t=$1; here=$(cd "$(dirname "$0")" && pwd); libres=$here/../libs/target/res
mkdir -p "$t/generated/r" "$t/test-classes/com/android/tools"
args=()
[ -d "$here/../src/main/res" ] && args+=(-S "$here/../src/main/res")
[ -d "$here/../src/main/assets" ] && args+=(-A "$here/../src/main/assets")
for d in "$libres"/*/; do args+=(-S "$d"); done
pkgs=$(grep -vx 'com.quatetia.seeplusearn' "$libres/packages.txt" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --non-constant-id -M "$here/../src/main/AndroidManifest.xml" \
  "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" \
  -J "$t/generated/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$(cd "$here/../src/main" && pwd)/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.quatetia.seeplusearn
EOT
