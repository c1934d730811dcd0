#!/bin/bash
# Runs in generate-sources (exec-maven-plugin). Needs: apt-get install aapt android-framework-res
#   $1 = ${project.build.directory}   $2 = ${basedir}   $3 = app package   $4 = framework-res.apk
# Input : target/aar/main/*.aar and target/aar/test/*.aar (copied there by maven-dependency-plugin)
# Output: target/generated-sources/aapt/**/R.java (app + every library package that has an R.txt)
#         target/resources.ap_ (compiled resources + manifest, read by Robolectric)
#         AAR classes.jar (+ libs/*.jar) unzipped into target/classes (main AARs) and target/test-classes
#         (test-only AARs): both dirs are on Maven's compile/test class paths, so no install step is needed
set -euo pipefail
T=$1; B=$2; PKG=$3; FW=$4
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }
X=$T/aar/x; GEN=$T/generated-sources/aapt
rm -rf "$X" "$GEN"; mkdir -p "$X" "$GEN" "$T/classes" "$T/test-classes"

S=(); EXTRA=()
for f in "$T"/aar/main/*.aar; do
  n=$(basename "$f" .aar); d=$X/$n
  unzip -q -o "$f" -d "$d" 'res/*' AndroidManifest.xml R.txt classes.jar 'libs/*' 2>/dev/null || true
  # library classes go straight into target/classes: on the compile and test class path, no install step
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes" -x META-INF/MANIFEST.MF 2>/dev/null || true
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes" -x META-INF/MANIFEST.MF; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt 1 + API 29 framework-res fixes (the libraries were built for aapt2 / API 31+):
    #  - drop -v30+ resource dirs (they reference API 31 symbols such as @android:color/system_*)
    find "$d/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
    find "$d/res" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r sed -E -i \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"[[:space:]]*/>#<attr name="\1"/>#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"[[:space:]]*/>#<attr name="\1"/>#g' \
      -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr format="float" name="android_lStar"/>#g' \
      -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
    #  - forward @id/ references (aapt2 allows them, aapt 1 does not)
    find "$d/res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
    S+=(-S "$d/res")
  fi
  # an R class for every library whose R.txt is not empty (library bytecode reads e.g. androidx.core.R$styleable)
  if [ -s "$d/R.txt" ]; then
    EXTRA+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for f in "$T"/aar/test/*.aar; do   # test-only AARs (androidx.test:monitor from Robolectric)
  [ -f "$f" ] || continue
  unzip -p "$f" classes.jar > "$T/aar/tmp.jar" && unzip -q -o "$T/aar/tmp.jar" -d "$T/test-classes" -x META-INF/MANIFEST.MF
  rm -f "$T/aar/tmp.jar"
done

EXTRA_PKGS=$(IFS=:; echo "${EXTRA[*]}")
A=(); [ -d "$B/src/main/assets" ] && A=(-A "$B/src/main/assets")   # the app's assets (fonts/) go into the apk
set -x
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" \
  -S "$B/src/main/res" "${S[@]}" "${A[@]}" \
  -I "$FW" \
  --custom-package "$PKG" --extra-packages "$EXTRA_PKGS" \
  -J "$GEN" --output-text-symbols "$T" \
  -F "$T/resources.ap_"
