#!/usr/bin/env bash
# build-res.sh <basedir> <builddir>   (run by exec-maven-plugin in generate-sources)
#  1. each AAR of the build (target/aars/{compile,runtime,test}) is unzipped; its classes go to
#     target/classes (main) or target/test-classes (test), which puts them on the class path
#  2. aapt: the app's res and every AAR's res -> target/app.ap_ and R.java for each package
#  3. test_config.properties points Robolectric at them
set -euo pipefail
shopt -s nullglob
base=$1 out=$2
framework=/usr/share/android-framework-res/framework-res.apk
gen=$out/generated-sources/r
rm -rf "$gen" "$out/aar"
mkdir -p "$gen" "$out/aar" "$out/classes" "$out/test-classes/com/android/tools"

unpack() { # unpack <aar> <classes dir>; sets $d to the unpacked AAR
  d=$out/aar/$(basename "$1" .aar)
  unzip -q "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done; true
}

res=(-S "$base/src/main/res")   # the first -S wins on duplicates
pkgs=()
for a in "$out"/aars/compile/*.aar "$out"/aars/runtime/*.aar; do
  unpack "$a" "$out/classes"
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || continue
  # AAR res is written for aapt2; aapt 1 rejects <id name=".."/> and re-typed framework attrs
  values=("$d"/res/values*/*.xml)
  [ ${#values[@]} -eq 0 ] || sed -i -E -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
    -e 's#<attr (name="android:[^"]*") format="[^"]*"#<attr \1#g' "${values[@]}"
  res+=(-S "$d/res")
  pkgs+=("$(grep -o ' package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
for a in "$out"/aars/test/*.aar; do unpack "$a" "$out/test-classes"; done

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" \
  "${res[@]}" \
  -A "$base/src/main/assets" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$gen" \
  -F "$out/app.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/app.ap_
android_custom_package=com.zenleren.unoworld
PROPS
