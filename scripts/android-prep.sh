#!/usr/bin/env bash
# Usage: android-prep.sh <basedir> <target-dir>
# Puts AAR classes on Maven's class path (by extracting them into target/classes and
# target/test-classes), compiles app + AAR resources with Debian's aapt into R.java and a
# binary resource package, and tells Robolectric where that package is.
set -euo pipefail
BASE=$1; T=$2
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

# 0. unzip the AAR files that maven-dependency-plugin:copy-dependencies put in target/aar-files/{main,test}
for scope in main test; do
  rm -rf "$T/aar/$scope"; mkdir -p "$T/aar/$scope"
  for a in "$T/aar-files/$scope"/*.aar; do
    [ -f "$a" ] || continue
    d="$T/aar/$scope/$(basename "$a" .aar)"; mkdir -p "$d"
    unzip -q -o "$a" 'classes.jar' 'libs/*' 'R.txt' 'AndroidManifest.xml' 'res/*' -d "$d" 2>/dev/null || true
  done
done

extract() { # $1 = aar dir root, $2 = class output dir
  [ -d "$1" ] || return 0
  for j in "$1"/*/classes.jar "$1"/*/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -q -o "$j" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' -d "$2" >/dev/null 2>&1 || true
  done
}
extract "$T/aar/main" "$T/classes"
extract "$T/aar/test" "$T/test-classes"

# resource dirs + package names of every AAR that carries resources
RES_ARGS=(); PKGS=()
for d in "$T"/aar/main/* "$T"/aar/test/*; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then RES_ARGS+=(-S "$d/res"); fi
  # every AAR package whose classes may reference its own R gets an R class
  [ -n "$pkg" ] && PKGS+=("$pkg")
done
# the app's own library packages that import their own R
PKGS+=(com.dralatec.android.ads com.dralatec.android.battery ch.tutti.android.applover)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
APP_RES=(); [ -d "$BASE/src/main/res" ] && APP_RES=(-S "$BASE/src/main/res")
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
# framework attrs known to the framework-res.apk we link against (cached)
[ -s "$T/framework-attrs.txt" ] || aapt dump resources "$FW" | sed -n 's/.* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$T/framework-attrs.txt"
AAR_RES=(); for ((i=1; i<${#RES_ARGS[@]}; i+=2)); do AAR_RES+=("${RES_ARGS[$i]}"); done
AAR_FIX_RECORD="$T/aar-res-fix.json" python3 "$BASE/scripts/aar_res_fix.py" pre "$T/framework-attrs.txt" "${AAR_RES[@]}"
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" -A "$BASE/src/main/assets" "${APP_RES[@]}" "${RES_ARGS[@]}" \
  -I "$FW" --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
AAR_FIX_RECORD="$T/aar-res-fix.json" python3 "$BASE/scripts/aar_res_fix.py" post "$T/generated-sources/r"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
PROPS
echo "android-prep: $(ls "$T"/aar/main 2>/dev/null | wc -l) main AARs, $(ls "$T"/aar/test 2>/dev/null | wc -l) test AARs, R packages: $EXTRA"
