#!/usr/bin/env bash
# Prepares what Maven can't: unpacks the AARs, copies src/main/java less the excluded files
# into target/src, and has aapt write R.java and the resource package (target/app.ap_).
# Args: project dir, target dir, extra R packages (a:b), the excluded paths (whitespace-separated).
set -euo pipefail; BASE=$1; TARGET=$2; EXTRA=${3:-}; EXCLUDED=${4:-}
FW=/usr/share/android-framework-res/framework-res.apk; cd "$BASE"
explode() {  # $1 dir of .aar, $2 classes dir
  mkdir -p "$2"; for aar in "$1"/*.aar; do [ -e "$aar" ] || continue
    d="$TARGET/aar/$(basename "$aar" .aar)"; rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d" classes.jar 'libs/*' 'res/*' AndroidManifest.xml R.txt 2>/dev/null || true
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d "$2"; done
    [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' -exec \
      sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    echo "$d" >> "$TARGET/aar/.$(basename "$2")"; done; }
rm -rf "$TARGET/aar"; mkdir -p "$TARGET/aar"
explode "$TARGET/aars/main" "$TARGET/classes"; explode "$TARGET/aars/test" "$TARGET/test-classes"
# SmartRefreshLayout's AARs and Glide's jar are built against the support library: point them at
# AndroidX. Glide's classes join the app's ahead of its jar on the classpath.
for j in "$TARGET"/aars/jetify/*.jar; do
  if [ -e "$j" ]; then unzip -qq -o "$j" -d "$TARGET/classes" -x 'META-INF/*'; fi; done
for d in com/scwang com/bumptech; do
  if [ -d "$TARGET/classes/$d" ]; then python3 build/jetify.py "$TARGET/classes/$d"; fi; done

SRC="$TARGET/src"; rm -rf "$SRC"; cp -r src/main/java "$SRC"
for f in $EXCLUDED; do rm -f "$SRC/$f"; done

S=(-S src/main/res); P=$EXTRA          # first -S wins, AAR res are overlays
while read -r d; do [ -d "$d/res" ] && S+=(-S "$d/res")
  [ -s "$d/R.txt" ] && P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done < "$TARGET/aar/.classes"
OUT="$TARGET/generated-sources/r"; rm -rf "$OUT"; mkdir -p "$OUT"
A=(); [ -d src/main/assets ] && A=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${S[@]}" "${A[@]}" \
  -I "$FW" -J "$OUT" -F "$TARGET/app.ap_" --extra-packages "${P#:}"
