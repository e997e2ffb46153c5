#!/usr/bin/env bash
# Build-time Android step, run by exec-maven-plugin in generate-sources.
#
#   android-res.sh BASEDIR BUILD_DIR FRAMEWORK_RES_APK JAVA_HOME [DEJETIFY_PREFIXES]
#
# Inputs, written in 'initialize' by maven-dependency-plugin:build-classpath:
#   BUILD_DIR/aar/main.path  AARs of compile/runtime scope (':'-separated, Maven resolution order)
#   BUILD_DIR/aar/test.path  AARs of test scope only
#   BUILD_DIR/jetifier/*.jar  jetifier-processor + deps (maven-dependency-plugin:copy), used by
#                            tools/Dejetify.java on AARs whose file name starts with a DEJETIFY prefix
# Outputs:
#   BUILD_DIR/classes/                 classes.jar (+ libs/*.jar) of every main AAR, exploded
#                                      (the output directory is on both the compile and test class path)
#   BUILD_DIR/test-classes/            classes.jar of every test-only AAR (androidx.test:monitor, ...)
#   BUILD_DIR/generated-sources/aapt/  R.java for the app package and for every AAR package whose code reads its R
#   BUILD_DIR/resources.ap_            resources.arsc + binary XML + binary AndroidManifest.xml
#   BUILD_DIR/aapt/R.txt               text symbols, for inspection
# Needs: bash, GNU grep/sed/awk, the JDK's jar tool, Debian's aapt (v1) and framework-res.apk.
set -euo pipefail

BASEDIR=$1
OUT=$2
FRAMEWORK_APK=$3
JDK=$4
DEJETIFY=${5:-}   # space-separated AAR file-name prefixes to reverse-jetify (AndroidX -> support library)

AAPT=${AAPT:-aapt}
JAR="$JDK/bin/jar"
[ -x "$JAR" ] || JAR=$(command -v jar)
command -v "$AAPT" >/dev/null 2>&1 || { echo "android-res.sh: '$AAPT' not found (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_APK" ] || { echo "android-res.sh: $FRAMEWORK_APK missing (apt-get install -y android-framework-res)" >&2; exit 1; }

APP_PKG=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$BASEDIR/src/main/AndroidManifest.xml" | head -n 1)
EXPLODED=$OUT/aar/exploded
GEN=$OUT/generated-sources/aapt
rm -rf "$EXPLODED" "$GEN" "$OUT/aapt"
mkdir -p "$EXPLODED" "$GEN" "$OUT/aapt" "$OUT/classes" "$OUT/test-classes"

RES_ARGS=()   # -S <res> of every AAR that has resources, in resolution order
PKGS=()       # package of every main AAR, from its AndroidManifest.xml
n=0

# explode AAR_FILE CLASSES_DEST: unzip the AAR to its own folder, copy its classes to CLASSES_DEST
explode() {
  local aar=$1 dest=$2
  n=$((n + 1))
  LAST_DIR=$EXPLODED/$(printf '%02d-%s' "$n" "$(basename "$aar" .aar)")
  mkdir -p "$LAST_DIR/classes"
  (cd "$LAST_DIR" && "$JAR" xf "$aar")
  if [ -f "$LAST_DIR/classes.jar" ]; then (cd "$LAST_DIR/classes" && "$JAR" xf "$LAST_DIR/classes.jar"); fi
  for lib in "$LAST_DIR"/libs/*.jar; do
    if [ -f "$lib" ]; then (cd "$LAST_DIR/classes" && "$JAR" xf "$lib"); fi
  done
  rm -f "$LAST_DIR/classes/META-INF/MANIFEST.MF"
  cp -R "$LAST_DIR/classes/." "$dest/"
}

paths() { if [ -s "$1" ]; then tr ':' '\n' < "$1"; fi; }
mapfile -t MAIN_AARS < <(paths "$OUT/aar/main.path")
mapfile -t TEST_AARS < <(paths "$OUT/aar/test.path")

dejetify() { # AAR -> path of its reverse-jetified copy (or the AAR itself)
  local aar=$1 prefix out
  for prefix in $DEJETIFY; do
    case "$(basename "$aar")" in
      "$prefix"*)
        out=$OUT/aar/dejetified/$(basename "$aar")
        mkdir -p "$OUT/aar/dejetified"
        "$JDK/bin/java" -cp "$OUT/jetifier/*" "$BASEDIR/tools/Dejetify.java" "$aar" "$out" >&2 || return 1
        echo "$out"; return 0 ;;
    esac
  done
  echo "$aar"
}

for aar in "${MAIN_AARS[@]}"; do
  [ -n "$aar" ] || continue
  aar=$(dejetify "$aar")
  explode "$aar" "$OUT/classes"
  pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$LAST_DIR/AndroidManifest.xml" | head -n 1)
  if [ -n "$pkg" ]; then PKGS+=("$pkg"); fi
  if [ -d "$LAST_DIR/res" ] && [ -n "$(find "$LAST_DIR/res" -type f -print -quit)" ]; then
    RES_ARGS+=(-S "$LAST_DIR/res")
  fi
done
for aar in "${TEST_AARS[@]}"; do
  [ -n "$aar" ] || continue
  explode "$aar" "$OUT/test-classes"
done

# An AAR's classes.jar has no R classes: the app build must generate one per library package.
# Generate R only for the AAR packages that some AAR class actually references (pkg/R$...).
grep -rhoa '[A-Za-z0-9_/$]*/R\$[a-z]*' "$EXPLODED"/*/classes 2>/dev/null | sort -u > "$OUT/aapt/r-refs.txt" || true
EXTRA=()
for pkg in $(printf '%s\n' "${PKGS[@]}" | sort -u); do
  if [ "$pkg" != "$APP_PKG" ] && grep -qF "${pkg//.//}/R\$" "$OUT/aapt/r-refs.txt"; then EXTRA+=("$pkg"); fi
done
EXTRA_PKGS=$(IFS=':'; echo "${EXTRA[*]}")
echo "android-res.sh: ${#MAIN_AARS[@]} main AARs, ${#TEST_AARS[@]} test AARs, $((${#RES_ARGS[@]} / 2)) AAR res dirs; R.java for: $APP_PKG ${EXTRA[*]}"

# The app's res comes first: with several -S the leftmost definition wins, and --auto-add-overlay
# lets the later (library) dirs add resources that the app does not define.
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -S "$BASEDIR/src/main/res" "${RES_ARGS[@]}" \
  -I "$FRAMEWORK_APK" \
  -J "$GEN" \
  ${EXTRA_PKGS:+--extra-packages "$EXTRA_PKGS"} \
  --output-text-symbols "$OUT/aapt" \
  -F "$OUT/resources.ap_"

# Sanity check of the app R.java: each resource type has exactly one type id (0x7fTT....),
# no two types share a type id, and no id is given twice.
R_JAVA=$GEN/${APP_PKG//.//}/R.java
awk '
  /public static final class [A-Za-z_]+/ { cls = $5; next }
  cls != "styleable" && /public static final int [A-Za-z0-9_]+=0x[0-9a-fA-F]+;/ {
    id = tolower(substr($0, index($0, "=0x") + 1, 10)); t = substr(id, 5, 2)
    if (id in seen) { print "android-res.sh: id " id " given to " seen[id] " and " cls; bad = 1 }
    seen[id] = cls
    if (!(cls in type_of)) type_of[cls] = t
    else if (type_of[cls] != t) { print "android-res.sh: type " cls " has type ids " type_of[cls] " and " t; bad = 1 }
  }
  END {
    line = ""
    for (c in type_of) {
      if (type_of[c] in owner) { print "android-res.sh: type id 0x" type_of[c] " shared by " owner[type_of[c]] " and " c; bad = 1 }
      owner[type_of[c]] = c
    }
    for (i = 1; i < 256; i++) { h = sprintf("%02x", i); if (h in owner) line = line " " owner[h] "=0x" h }
    print "android-res.sh: type ids" line
    exit bad
  }' "$R_JAVA"

echo "android-res.sh: wrote $OUT/resources.ap_ and $(find "$GEN" -name R.java | wc -l) R.java files"

# The update the stub server offers (stubs/): a package of its own, the newer version.
mkdir -p "$OUT/stub"
"$AAPT" package -f -M "$BASEDIR/stubs/data/update/AndroidManifest.xml" -I "$FRAMEWORK_APK" -F "$OUT/stub/update.apk"
