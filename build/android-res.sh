#!/usr/bin/env bash
# Run by Maven (generate-sources) after maven-dependency-plugin has copied the AAR dependencies to
# <build>/aar-files/main (compile scope) and <build>/aar-files/all (all scopes).
#  1. AAR classes: classes.jar (+ libs/*.jar) of each AAR unzipped into <build>/classes (test-only AARs into
#     <build>/test-classes), so kotlinc, javac and surefire see them.
#  2. Resources: aapt2 compiles each AAR's res/ and src/main/res, then links them (and src/main/assets) against Debian's
#     framework-res.apk into <build>/android/resources.ap_ and writes R.java for the app's package and each
#     own package that imports its own R; build/library-r.py writes each AAR package's R from its R.txt. The R.java files in src/main/java of
#     com.melleno.developer, com.talrevex.graphview, com.privovio.analytics.flurry and com.privovio.capitalweb
#     stay as they are: their ids are pinned in res/values/public.xml.
# Usage: android-res.sh PROJECT_DIR BUILD_DIR
set -euo pipefail
cd "${1:-.}"
B=${2:-target}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
OWN_PKGS="com.privovio.community com.privovio.loginlibrary com.privovio.capitalorder com.talrevex.orderplace
 io.privobex.android.sdk.streaming io.privobex.android.sdk.media com.privovio.mobilebackend com.privovio.chipk.capital
 com.privovio.android_analytics com.privovio.remoteconfig_library com.velrilio.capitalcertlib
 com.facebook"  # com.facebook.R: the code names the SDK's R under the SDK's root package
OUT=$B/android; GEN=$B/generated-sources/aapt
mkdir -p "$OUT/flat" "$B/classes" "$B/test-classes" "$B/aar"
overlays=()
for f in "$B"/aar-files/all/*.aar; do
  n=$(basename "$f" .aar); d=$B/aar/$n
  [ -f "$d/AndroidManifest.xml" ] || unzip -qo "$f" -d "$d"
  dest=$B/classes; [ -f "$B/aar-files/main/$n.aar" ] || dest=$B/test-classes
  # the stamp lives inside the class folder, so deleting it triggers the unzip again
  if [ ! -e "$dest/.aar-stamps/$n" ]; then
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$dest"; fi
    done
    if [ "$dest" = "$B/test-classes" ]; then rm -f "$B"/test-classes/META-INF/*.kotlin_module; fi
    mkdir -p "$dest/.aar-stamps"; touch "$dest/.aar-stamps/$n"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    [ -f "$OUT/flat/$n.zip" ] || aapt2 compile --dir "$d/res" -o "$OUT/flat/$n.zip"
    overlays+=(-R "$OUT/flat/$n.zip")
  fi
done
rm -f "$OUT/flat/app.zip"
aapt2 compile --dir src/main/res -o "$OUT/flat/app.zip"
extra=$(printf '%s\n' $OWN_PKGS | sort -u | paste -sd: -)
rm -rf "$GEN"; mkdir -p "$GEN"
# -A packs src/main/assets into the apk, where the asset manager serves them (file:///android_asset/...)
aapt2 link -I "$FW" --manifest src/main/AndroidManifest.xml \
  "${overlays[@]}" -R "$OUT/flat/app.zip" --auto-add-overlay -A src/main/assets \
  --java "$GEN" ${extra:+--extra-packages "$extra"} \
  --output-text-symbols "$OUT/R.txt" -o "$OUT/resources.ap_" ${AAPT2_EXTRA_ARGS:-}
# the libraries' own R classes, each with only the symbols of its R.txt
python3 "$(dirname "$0")/library-r.py" "$OUT/R.txt" "$B/aar" "$GEN" "$APP_PKG" $OWN_PKGS
echo "android-res: linked $(( ${#overlays[@]} / 2 )) AAR res dirs; full R for $APP_PKG and its own packages"
