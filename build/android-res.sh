#!/usr/bin/env bash
# Unpacks the AARs onto the class path and runs aapt: R for com.dalrevel and every library package,
# the resource APK and the test_config.properties that Robolectric reads.
set -euo pipefail
base=$1; out=$2
FW=$(dpkg -L android-framework-res | grep '/framework-res.apk$')
list=$out/aar-paths.txt; aars=$out/aars; classes=$out/classes
if ! cmp -s "$list" "$aars/.paths"; then
  rm -rf "$aars"; mkdir -p "$aars" "$classes"
  tr ':' '\n' < "$list" | while read -r f; do
    d="$aars/$(basename "$(dirname "$(dirname "$(dirname "$f")")")")_$(basename "$f" .aar)"; mkdir -p "$d"
    unzip -q -o "$f" classes.jar 'libs/*' 'res/*' AndroidManifest.xml R.txt 'assets/*' -d "$d" 2>/dev/null || [ $? -eq 11 ]
    # aapt v1 rejects aapt2's <id name="x"/>
    { grep -rl '<id ' "$d/res" --include='*.xml' 2>/dev/null || true; } |
      xargs -r sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
    for j in "$d/classes.jar" "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -q -o "$j" -d "$classes"; fi; done
  done
  cp "$list" "$aars/.paths"
fi
res=(); pkgs=()
for d in "$aars"/*/; do d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# the project's own packages whose R the code imports and the tree does not hold
pkgs+=($(cat "$base/build/r-packages.txt"))
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
gen=$out/generated-sources/r; rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  "${assets[@]}" -I "$FW" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$gen" -F "$out/resources.ap_"
# the hand-kept R classes of the first commit stay: drop the generated copies
for r in $(cd "$base/src/main/java" && find . -name R.java); do rm -f "$gen/$r"; done
cfg=$out/test-classes/com/android/tools; mkdir -p "$cfg"
printf '%s\n' "android_merged_manifest=$base/src/main/AndroidManifest.xml" "android_resource_apk=$out/resources.ap_" \
  "android_merged_assets=$base/src/main/assets" "android_custom_package=com.dalrevel" > "$cfg/test_config.properties"
