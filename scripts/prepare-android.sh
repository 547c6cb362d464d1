#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin exploded the AARs.
#  1. AAR classes.jar (+ libs/*.jar): main-scope -> target/classes, test-only -> target/test-classes
#  2. aapt: app res (+ every AAR's res) -> target/android/resources.ap_, R.java for app + all AAR packages
#  3. checks the hand-written R.java against aapt's ids, keeps the hand-written one
#  4. writes com/android/tools/test_config.properties for Robolectric (binary resources)
set -euo pipefail
BASE=$1; T=$2; FW=$3
PKG=de.norveza.cuts
AARS_MAIN=$T/aars/main; AARS_ALL=$T/aars/all; OUT=$T/android; GEN=$T/generated-sources/r
mkdir -p "$T/classes" "$T/test-classes" "$OUT"; rm -rf "$GEN"; mkdir -p "$GEN"

# explode AARs copied by maven-dependency-plugin: target/aars/{main,all}/X.aar -> target/aars/x/X/
EX=$T/aars/x; mkdir -p "$EX"
for a in "$AARS_ALL"/*.aar; do
  n=$(basename "$a" .aar)
  [ -d "$EX/$n" ] && [ "$EX/$n" -nt "$a" ] && continue
  rm -rf "$EX/$n"; unzip -qo "$a" -d "$EX/$n"
  # AGP writes <id name=".."/> in AAR values; aapt 1 only understands <item type="id" name=".."/>
  if [ -d "$EX/$n/res" ]; then
    find "$EX/$n/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    # Debian's framework-res.apk is API 29: drop references to android:lStar (API 31)
    { grep -rlZ 'android:lStar' "$EX/$n/res" || true; } | xargs -0 -r sed -i -E -e 's#<attr name="android:lStar"[[:space:]]*/>##g' -e 's#android:lStar="[^"]*"##g'
  fi
done
xjar() { # unzip a jar into dir, tolerate "empty zip" warnings (rc 1)
  unzip -qo "$1" -d "$2" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' 2>/dev/null || [ $? -le 11 ]
}
for d in "$EX"/*/; do
  n=$(basename "$d"); dest=$T/test-classes; [ -f "$AARS_MAIN/$n.aar" ] && dest=$T/classes
  [ -f "$d/classes.jar" ] && xjar "$d/classes.jar" "$dest"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && xjar "$j" "$dest"; done
done

RES_ARGS=(-S "$BASE/src/main/res"); EXTRA=()
for d in "$EX"/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ -d "$d/res" ] && EXTRA+=("$p")
  fi
done
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
EXTRA_PKGS=$(printf '%s\n' "${EXTRA[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FW" -F "$OUT/resources.ap_" -J "$GEN" --extra-packages "$EXTRA_PKGS"
# keep hand-written app R.java, but verify every id in it equals what aapt assigned
GEN_R=$GEN/${PKG//.//}/R.java
HAND_R=$BASE/src/main/java/${PKG//.//}/R.java
if [ -f "$HAND_R" ]; then
  python3 - "$HAND_R" "$GEN_R" <<'PY'
import re,sys
def ids(f):
    out={}; cls=None
    for line in open(f):
        m=re.search(r'class (\w+)',line)
        if m: cls=m.group(1)
        for name,val in re.findall(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+)',line): out[f'{cls}.{name}']=int(val,16)
    return out
h,g=ids(sys.argv[1]),ids(sys.argv[2])
bad=[f'{k}: hand=0x{v:08x} aapt={"0x%08x"%g[k] if k in g else "MISSING"}' for k,v in h.items() if g.get(k)!=v]
if bad: sys.exit('R.java ids differ from aapt (fix res/values/public.xml):\n  '+'\n  '.join(bad))
PY
  mv "$GEN_R" "$OUT/R.java.aapt"
fi
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
PROPS
