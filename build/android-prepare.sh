#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin:copy-dependencies
# has copied the AAR files into <build>/aar-files/main (compile+runtime scope) and <build>/aar-files/test
# (test-only scope).
#  1. unzip every AAR into <build>/aar/<scope>/<artifact-version>/
#  2. unzip each AAR's classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test)
#  3. run Debian's aapt2 over every main AAR's res/ and the app's res/: the binary resource table
#     <build>/quickly.ap_ that Robolectric loads, and the library R classes (--extra-packages) into
#     <build>/generated-sources/r. The app keeps its committed R.java: its ids are handed to aapt2 as
#     --stable-ids, and aapt2's own copy of the app's R is deleted.
# usage: android-prepare.sh <basedir> <build-dir>
set -euo pipefail
BASE=$1
OUT=$2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_R=$BASE/src/main/java/kr/co/symeza/quickly/R.java
GEN=$OUT/generated-sources/r
APK=$OUT/quickly.ap_

# --- 1 + 2: AARs -> folders, classes.jar -> class output dirs
for scope in main test; do
  classes_dir=$OUT/classes
  [ "$scope" = test ] && classes_dir=$OUT/test-classes
  mkdir -p "$classes_dir" "$OUT/aar/$scope"
  shopt -s nullglob
  for aar in "$OUT/aar-files/$scope"/*.aar; do
    dir=$OUT/aar/$scope/$(basename "$aar" .aar)
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      # keep META-INF/*.kotlin_module: kotlinc needs it to see top-level/extension functions (core-ktx)
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes_dir"
    done
  done
  shopt -u nullglob
  rm -f "$classes_dir/META-INF/MANIFEST.MF"
done

# --- 3: resources with aapt2
rm -rf "$GEN" "$OUT/aapt2"
mkdir -p "$GEN" "$OUT/aapt2"
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
# one line per R.java field outside styleable: <pkg>:<type>/<name> = 0x<id>; a style's dots are underscores in R
awk -v pkg="$app_pkg" '
  /public static final class/ { type = $5 }
  type != "styleable" && /public static int [A-Za-z0-9_]+ = [0-9]+;/ {
    name = $4; id = $6; sub(/;/, "", id)
    if (type == "style") gsub(/_/, ".", name)
    printf "%s:%s/%s = 0x%08x\n", pkg, type, name, id
  }' "$APP_R" > "$OUT/aapt2/stable-ids.txt"
libs=()
pkgs=()
for dir in "$OUT"/aar/main/*/; do
  name=$(basename "$dir")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] && [ -s "$dir/R.txt" ]; then pkgs+=("$pkg"); fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$OUT/aapt2/$name.zip"
    libs+=(-R "$OUT/aapt2/$name.zip")
  fi
done
aapt2 compile --dir "$BASE/src/main/res" -o "$OUT/aapt2/app.zip"
extra=$(IFS=:; echo "${pkgs[*]}")
# --warn-manifest-validation: this aapt2 predates <queries> (API 30) and would refuse it
aapt2 link -o "$APK" -I "$FRAMEWORK" --manifest "$MANIFEST" --auto-add-overlay --warn-manifest-validation \
  --stable-ids "$OUT/aapt2/stable-ids.txt" --java "$GEN" --extra-packages "$extra" \
  "${libs[@]}" -R "$OUT/aapt2/app.zip"
rm -f "$GEN/${app_pkg//.//}/R.java"
