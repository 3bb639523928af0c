#!/usr/bin/env bash
# Android resource step for a Maven-only build (run by exec-maven-plugin in generate-sources).
#
# Inputs (environment, set by the pom):
#   BUILD_DIR      ${project.build.directory}
#   BASE_DIR       ${project.basedir}
#   APK_NAME       file name of the resource apk written to BUILD_DIR
#   AAPT           aapt binary (default: aapt, Debian package "aapt")
#   FRAMEWORK_RES  framework-res.apk (default: Debian package "android-framework-res")
#
# What it does:
#   1. explodes every AAR that maven-dependency-plugin copied to
#        BUILD_DIR/aar/main  (compile/runtime scope: the app's libraries)
#        BUILD_DIR/aar/test  (all scopes; the ones not in aar/main are test-only, e.g.
#                             Robolectric's androidx.test:monitor)
#   2. unzips each AAR's classes.jar and libs/*.jar into BUILD_DIR/classes (main) or
#      BUILD_DIR/test-classes (test-only), so they are on the compile and test class path
#   3. runs aapt once over the app's res/ plus every AAR's res/ and writes
#        BUILD_DIR/generated-sources/r/**/R.java  (app package + each AAR package with a non-empty R.txt)
#        BUILD_DIR/$APK_NAME                       (binary resources.arsc + compiled manifest + assets)
#        BUILD_DIR/aapt/R.txt                      (symbol list, for debugging)
set -euo pipefail

: "${BUILD_DIR:?}" "${BASE_DIR:?}"
APK_NAME=${APK_NAME:-resources.ap_}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=${MANIFEST:-$BASE_DIR/src/main/AndroidManifest.xml}
APP_RES=${APP_RES:-$BASE_DIR/src/main/res}
APP_ASSETS=${APP_ASSETS:-$BASE_DIR/src/main/assets}

if ! command -v "$AAPT" >/dev/null 2>&1 || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "ERROR: needs Debian's aapt and framework-res.apk: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

unzip_to() { # unzip_to <zip> <dir>
  local zip=$1 dir=$2
  mkdir -p "$dir"
  if command -v unzip >/dev/null 2>&1; then
    unzip -q -o "$zip" -d "$dir"
  else
    (cd "$dir" && "${JAVA_HOME:?}/bin/jar" xf "$zip")
  fi
}

EXPLODED=$BUILD_DIR/aar-exploded
rm -rf "$EXPLODED"
mkdir -p "$EXPLODED/main" "$EXPLODED/test" "$BUILD_DIR/classes" "$BUILD_DIR/test-classes"

explode() { # explode <aar> <dest-root> <classes-dir>
  local aar=$1 root=$2 classes=$3 name
  name=$(basename "$aar" .aar)
  unzip_to "$aar" "$root/$name"
  if [ -f "$root/$name/classes.jar" ]; then
    unzip_to "$root/$name/classes.jar" "$classes"
  fi
  if [ -d "$root/$name/libs" ]; then
    for j in "$root/$name"/libs/*.jar; do
      [ -f "$j" ] && unzip_to "$j" "$classes"
    done
  fi
}

shopt -s nullglob
main_aars=("$BUILD_DIR"/aar/main/*.aar)
for aar in "${main_aars[@]}"; do
  explode "$aar" "$EXPLODED/main" "$BUILD_DIR/classes"
done
for aar in "$BUILD_DIR"/aar/test/*.aar; do
  [ -f "$BUILD_DIR/aar/main/$(basename "$aar")" ] && continue   # already on the main class path
  explode "$aar" "$EXPLODED/test" "$BUILD_DIR/test-classes"
done
# the libraries' jar manifests are of no use in the class directories
rm -f "$BUILD_DIR/classes/META-INF/MANIFEST.MF" "$BUILD_DIR/test-classes/META-INF/MANIFEST.MF"

# aapt: -S order is priority order (first wins); app res first, then the libraries.
# Every -S after the first is an overlay, so --auto-add-overlay is needed for resources that
# exist only in a library.
args=(package -f -m --auto-add-overlay
      -M "$MANIFEST"
      -I "$FRAMEWORK_RES"
      -J "$BUILD_DIR/generated-sources/r"
      -F "$BUILD_DIR/$APK_NAME"
      --output-text-symbols "$BUILD_DIR/aapt")
[ -d "$APP_RES" ] && args+=(-S "$APP_RES")
[ -d "$APP_ASSETS" ] && args+=(-A "$APP_ASSETS")
extra=()
for d in "$EXPLODED"/main/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    args+=(-S "$d/res")
  fi
  if [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ]; then
    args+=(-A "$d/assets")
  fi
  # an R class is needed for every library whose R.txt lists symbols (its classes read R.x.y)
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && extra+=("$pkg")
  fi
done
if [ ${#extra[@]} -gt 0 ]; then
  args+=(--extra-packages "$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)")
fi

rm -rf "$BUILD_DIR/generated-sources/r"
mkdir -p "$BUILD_DIR/generated-sources/r" "$BUILD_DIR/aapt"
printf '%q ' "$AAPT" "${args[@]}" > "$BUILD_DIR/aapt/command.txt"; echo >> "$BUILD_DIR/aapt/command.txt"
echo "[android-res] $(cat "$BUILD_DIR/aapt/command.txt")"
"$AAPT" "${args[@]}"
echo "[android-res] wrote $BUILD_DIR/$APK_NAME and $(find "$BUILD_DIR/generated-sources/r" -name R.java | wc -l) R.java files"
