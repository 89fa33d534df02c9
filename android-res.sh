#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources, working directory = the project's) after
# maven-dependency-plugin has copied every AAR dependency into target/aars/<scope>/.
#  1. Unzips each AAR, then its classes.jar and libs/*.jar into target/classes (test-scoped AARs,
#     such as Robolectric's androidx.test:monitor, into target/test-classes): Maven puts no AAR
#     on a class path.
#  2. Runs Debian's aapt once over the app's and the AARs' res/: R.java for the app and for each
#     library package (android.support.v7.appcompat.R, ...) into target/generated-sources/r, and
#     the resource apk target/resources.ap_, both with the same resource ids.
#  3. Writes com/android/tools/test_config.properties, read by Robolectric from the test class path.
set -euo pipefail
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=${1:-target}
res=(-S src/main/res) pkgs=()
manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

for aar in "$T"/aars/*/*.aar; do
  [ -e "$aar" ] || continue
  dir=${aar%.aar} out=$T/classes
  [[ $aar == "$T/aars/test/"* ]] && out=$T/test-classes
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir" && mkdir -p "$out"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -e "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  [ "$out" = "$T/classes" ] || continue
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  # a library whose R.txt lists resources has code that reads its own R class
  [ -s "$dir/R.txt" ] && pkgs+=("$(manifest_package "$dir/AndroidManifest.xml")")
done
[ -d src/main/assets ] && res+=(-A src/main/assets)
# resources of the stand-ins in stubs/ (libraries that are not served), under their own R packages
[ -d stubs/res ] && res+=(-S stubs/res) && pkgs+=(com.qmuiteam.qmui com.just.agentweb)

mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" \
  "${res[@]}" --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
PROPS
