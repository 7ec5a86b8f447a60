#!/bin/bash
# Run by the build (generate-sources): unpacks the AARs that copy-dependencies put in target/aar,
# their classes into target/classes and their resources beside the app's, then has aapt build the
# resource package that Robolectric loads and the libraries' R classes.
set -euo pipefail
cd "$(dirname "$0")/target"
mkdir -p classes gen unpacked
res=() packages=()
for aar in aar/*.aar; do
  dir=unpacked/$(basename "$aar" .aar)
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d classes
    done
    # Two forms that aapt v1 rejects
    [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -exec sed -i \
      -e 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|' \
      -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' {} +
  fi
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
# aapt's framework (API 29) lacks android:dataExtractionRules (API 31)
sed '/dataExtractionRules/d' ../src/main/AndroidManifest.xml > AndroidManifest.xml
aapt package -f -m --auto-add-overlay --no-version-vectors -M AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" -J gen -F resources.ap_
# The committed R.java stays the app's R
rm gen/net/rentatec/workbreak/R.java
javac -nowarn -d classes $(find gen -name R.java)
