#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin). Input: target/aar/main.txt and target/aar/test.txt, written by
# dependency:build-classpath (includeTypes=aar): the AAR files of the local repository, in class-path order.
#  1. unzips every AAR into target/aar/<NN>-<artifact>-<version>/
#  2. unzips its classes.jar and libs/*.jar into target/classes (test-scope AARs: target/test-classes),
#     the class-path entry that javac and surefire always have
#  3. runs Debian's aapt (v1) over src/main/res + every AAR's res (consumers first: the first -S wins a
#     duplicate), against framework-res.apk (API 29) ->
#       target/generated-sources/r/**/R.java  app R + one R per library package (same ids, final constants)
#       target/resources.ap_                  binary manifest + resources.arsc + res/ (+ assets/), for Robolectric
set -euo pipefail
BASEDIR=${1:?basedir}; TARGET=${2:?build dir}
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

RES_ARGS=(); PKGS=(); n=0
for kind in main test; do
  dest="$TARGET/classes"; [ $kind = test ] && dest="$TARGET/test-classes"
  mkdir -p "$dest"; rm -rf "$TARGET/aar/$kind"
  [ -s "$TARGET/aar/$kind.txt" ] || continue
  IFS=: read -r -a aars < "$TARGET/aar/$kind.txt" || true   # (no trailing newline)
  for aar in "${aars[@]}"; do
    n=$((n+1)); dir="$TARGET/aar/$kind/$(printf %02d $n)-$(basename "$aar" .aar)"
    mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$dest"; fi
    done
    rm -f "$dest/module-info.class"
    [ $kind = main ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
    # a library with resources (own, or its dependencies' listed in R.txt) gets its own R class
    if [ -s "$dir/R.txt" ] || [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
      PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done

GEN="$TARGET/generated-sources/r"; rm -rf "$GEN"; mkdir -p "$GEN"
ASSETS=(); [ -d "$BASEDIR/src/main/assets" ] && ASSETS=(-A "$BASEDIR/src/main/assets")
EXTRA=(); [ ${#PKGS[@]} -gt 0 ] && EXTRA=(--extra-packages "$(printf '%s\n' "${PKGS[@]}" | awk '!seen[$0]++' | paste -sd:)")
CMD=("$AAPT" package -f -m --auto-add-overlay --no-version-vectors
  -M "$BASEDIR/src/main/AndroidManifest.xml"
  -S "$BASEDIR/src/main/res" "${RES_ARGS[@]}" "${ASSETS[@]}"
  -I "$FRAMEWORK"
  "${EXTRA[@]}"
  -J "$GEN" -F "$TARGET/resources.ap_")
echo "${CMD[*]}" > "$TARGET/aapt-command.txt"
"${CMD[@]}" > "$TARGET/aapt.log" 2>&1 || { cat "$TARGET/aapt.log" >&2; echo "aapt failed: $(cat "$TARGET/aapt-command.txt")" >&2; exit 1; }
