#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to $1/aars: their classes (and libs/*.jar) into $1/classes,
# old support-library references in SmartRefreshLayout rewritten to AndroidX (Jetify.java), their res/ folders into
# $1/res/<aar> with the rewrites Debian's aapt 1 needs, and their manifest packages into $1/res/packages.txt.
set -euo pipefail
t=$1; here=$(cd "$(dirname "$0")" && pwd)
[ -f "$t/prepared" ] && exit 0
rm -rf "$t/res" "$t/unpacked"; mkdir -p "$t/classes" "$t/res" "$t/unpacked"
: > "$t/res/packages.txt"
for aar in "$t"/aars/*.aar; do
  n=$(basename "$aar" .aar); u="$t/unpacked/$n"
  unzip -q -o "$aar" -d "$u"
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "$u/AndroidManifest.xml" | head -1 >> "$t/res/packages.txt"
  [ -f "$u/classes.jar" ] && unzip -q -o "$u/classes.jar" -d "$t/classes" 2>/dev/null || true
  for j in "$u"/libs/*.jar; do [ -f "$j" ] && { unzip -q -o "$j" -d "$t/classes" 2>/dev/null || true; }; done
  if [ -d "$u/res" ] && [ -n "$(ls -A "$u/res")" ]; then
    cp -r "$u/res" "$t/res/$n"
  fi
done
# aapt 1: <id name=".."/> inside <resources>, format= on redeclared android: attrs, forward @id references.
find "$t/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="(android:[A-Za-z]+)"#<attr name="\1"#g; s#(<attr name="android:[A-Za-z]+")\s+format="[^"]*"#\1#g' {} +
find "$t/res" \( -path '*/layout*/*.xml' -o -path '*/menu*/*.xml' -o -path '*/xml*/*.xml' \) -exec sed -i 's#"@id/#"@+id/#g' {} +
java -cp "$t/asm/*" "$here/Jetify.java" "$t/classes/com/scwang"
touch "$t/prepared"
