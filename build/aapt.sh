#!/bin/bash
# aapt.sh MANIFEST APP_RES AAR_DIR OUT_DIR [FRAMEWORK_APK]
# Links app res + every unpacked AAR's res/ against framework-res.apk with aapt (v1); writes R.java for
# the app package and for every AAR package that has resources (--extra-packages: each gets the full id
# table), and the resource APK OUT_DIR/resources.ap_ that Robolectric loads.
# AAPT_SKIP_RES (env, extended regex on the AAR dir name): AARs whose res/ is left out of linking, e.g.
# the old support library, whose attrs clash with androidx ("already defined with incompatible format");
# their packages still get an R class.
set -euo pipefail
MANIFEST=$1; APP_RES=$2; AAR_DIR=$3; OUT=$4; FW=${5:-/usr/share/android-framework-res/framework-res.apk}
SKIP=${AAPT_SKIP_RES:-^$}
rm -rf "$OUT/gen"; mkdir -p "$OUT/gen"
# the app code also reads R under these packages of its own
S_ARGS=(-S "$APP_RES"); PKGS=(com.obvirio.liquidcinemasdk com.obvirio.databinding)
for d in "$AAR_DIR"/*/; do
  n=$(basename "$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && ! [[ $n =~ $SKIP ]]; then S_ARGS+=(-S "${d}res"); fi
  if [ -f "$d/AndroidManifest.xml" ] && [ -s "$d/R.txt" ]; then
    p=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && PKGS+=("$p")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
# src/main/assets (beside APP_RES) goes into the APK that Robolectric loads
aapt package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FW" "${S_ARGS[@]}" -A "$(dirname "$APP_RES")/assets" \
  -J "$OUT/gen" ${EXTRA:+--extra-packages "$EXTRA"} -F "$OUT/resources.ap_"
cp "$MANIFEST" "$OUT/AndroidManifest.xml"
echo "aapt: $(( ${#S_ARGS[@]} / 2 )) res dirs, $(echo "$EXTRA" | tr ':' '\n' | grep -c .) extra packages"
