#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path, runs Debian's aapt over the
# app's and the AARs' resources (R classes + resources.ap_), and tells Robolectric where they are.
# Usage: android-res.sh <basedir> <target dir> <app package>
set -euo pipefail
base=$1; target=$2; pkg=$3
fw=/usr/share/android-framework-res/framework-res.apk
[ -f "$fw" ] || { echo "missing $fw: apt-get install aapt android-framework-res" >&2; exit 1; }
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res_dirs=(); pkgs=()
for scope in main test; do
  out="$target/classes"; [ "$scope" = test ] && out="$target/test-classes"
  for aar in "$target/aar-files/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); dir="$target/aar/$name"
    if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
      if [ -d "$dir/res" ]; then
        # aapt v1 fixes: no format= on android: attrs, <id> shorthand, @id before @+id
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
          -e 's/(<attr [^>]*name="android:[^"]*")[^>]*format="[^"]*"/\1/g' \
          -e 's/(<attr [^>]*)format="[^"]*"([^>]*name="android:)/\1\2/g' \
          -e 's/<id name="([^"]*)"[^>]*\/>/<item type="id" name="\1"\/>/g' {} +
        find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's/="@id\//="@+id\//g' {} +
      fi
      for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/versions/*' 'module-info.class'
      done
      touch "$dir/.done"
    fi
    if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_dirs+=(-S "$dir/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
rm -f "$target/classes/module-info.class" "$target/test-classes/module-info.class"

# android:lStar and other attrs newer than Debian's framework-res (API 29)
extra="$target/framework-extra.apk"
if [ ! -f "$extra" ] || [ -n "$(find "$base/build/framework-extra" -newer "$extra")" ]; then
  aapt package -f -x -M "$base/build/framework-extra/AndroidManifest.xml" -S "$base/build/framework-extra/res" \
    -I "$fw" -F "$extra" 2>&1 | grep -v 'entry count inconsistent' || true
fi

while read -r p; do [ -n "$p" ] && pkgs+=("$p"); done < <(grep -v '^#' "$base/build/extra-r-packages.txt" || true)
extra_pkgs=$(printf '%s\n' "${pkgs[@]}" | grep -vx "$pkg" | sort -u | paste -sd: -)
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

rm -rf "$target/r-new" "$target/resources.ap_"; mkdir -p "$target/r-new"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  -I "$fw" -I "$extra" -S "$base/src/main/res" "${res_dirs[@]}" -J "$target/r-new" \
  --extra-packages "$extra_pkgs" -F "$target/resources.ap_" "${assets[@]}" 2>&1 \
  | grep -v -e 'entry count inconsistent' -e 'inconsistent with' || true
[ -f "$target/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }

# move R.java files that changed into generated-sources/r
(cd "$target/r-new" && find . -name R.java) | while read -r f; do
  dst="$target/generated-sources/r/$f"
  if ! cmp -s "$target/r-new/$f" "$dst"; then mkdir -p "$(dirname "$dst")"; cp "$target/r-new/$f" "$dst"; fi
done

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$pkg
EOF
