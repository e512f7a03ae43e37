#!/usr/bin/env bash
# Android build steps Maven has no plugin for: unpacks the AARs that Maven copied to target/aars
# (classes onto the class path through target/classes, res into aapt), then Debian's aapt makes
# the R classes and the resources file Robolectric reads (com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/../.."
root=$PWD
t=$root/target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar"
res=()
pkgs=(sa.velverio)
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    out=$t/classes
    case $name in monitor-*) out=$t/test-classes ;; esac
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*'
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i \
        -e 's#<id name="\([^"]*\)"[^/]*/>#<item type="id" name="\1"/>#g' -e '/android:lStar/d' {} +
    fi
  fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  case $pkg in
    androidx.lifecycle.runtime|androidx.lifecycle.viewmodel.savedstate) ;;
    *) pkgs+=("$pkg") ;;
  esac
  # the support library's resources repeat AndroidX's (its classes read them through its R only);
  # smartlocation's name a Play services value that is not here
  case $name in
    appcompat-v7-*|recyclerview-v7-*|support-*|animated-vector-drawable-*|asynclayoutinflater-*|coordinatorlayout-28*|cursoradapter-28*|customview-28*|documentfile-28*|drawerlayout-28*|interpolator-28*|loader-28*|localbroadcastmanager-28*|print-28*|slidingpanelayout-28*|swiperefreshlayout-28*|viewpager-28*|versionedparcelable-28*|collections-28*|livedata*-1.1*|lifecycle-*-1.1*|viewmodel-1.1*|runtime-1.1*|library-3.2.4) ;;
    *) [ -d "$dir/res" ] && res+=(-S "$dir/res") ;;
  esac
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx 'sa.velverio.hmlaty' | paste -sd:)
aapt package -m -f --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  --custom-package sa.velverio.hmlaty --extra-packages "$extra"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=sa.velverio.hmlaty
PROPS
