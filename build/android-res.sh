#!/usr/bin/env bash
# android-res.sh <basedir> <builddir> <app-package>: unzip AARs, classes -> target/classes, aapt -> R.java + resources.ap_
set -euo pipefail; shopt -s nullglob
BASE=$1; OUT=$2; PKG=$3; AAR="$OUT/aar"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null 2>&1 || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }
if command -v unzip >/dev/null 2>&1; then x() { unzip -qo "$1" -d "$2"; }
else JAR=jar; command -v jar >/dev/null 2>&1 || JAR="$(dirname "$(readlink -f "$(command -v java)")")/jar"
     x() { (cd "$2" && "$JAR" xf "$1"); }; fi
mkdir -p "$OUT/classes" "$OUT/generated-sources/r"
rm -rf "$AAR"; mkdir -p "$AAR"
for f in "$OUT"/aars/*.aar; do n=$(basename "$f" .aar); mkdir -p "$AAR/$n"; x "$f" "$AAR/$n"; done
rm -rf "$OUT/aars"   # so an AAR dropped from the pom cannot linger into the next build
# aapt2-isms -> aapt v1: <id name=".."/>, <attr format=".." name="android:x"/>, forward "@id/x" in layouts
for v in "$AAR"/*/res/values*/*.xml; do
  sed -i -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
         -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
         -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' "$v"
done
for l in "$AAR"/*/res/*/*.xml; do
  case "$l" in */res/values*) continue;; esac
  sed -i 's#"@id/#"@+id/#g' "$l"
done
res_args=(-S "$BASE/src/main/res"); pkgs=()
for d in "$AAR"/*/; do
  d=${d%/}
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && x "$j" "$OUT/classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    if [ -n "$p" ] && [ "$p" != "$PKG" ]; then pkgs+=("$p"); fi
  fi
done
rm -rf "$OUT/classes/META-INF"
extra=(); [ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)")
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  "${res_args[@]}" "${assets[@]}" "${extra[@]}" -J "$OUT/generated-sources/r" -F "$OUT/resources.ap_"
echo "android-res.sh: $(( ${#res_args[@]} / 2 )) res dirs, ${#pkgs[@]} library R packages -> $OUT/resources.ap_"
