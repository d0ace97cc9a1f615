#!/usr/bin/env bash
# Makes R (app, AARs, navisdk stand-in) and the resource apk that Robolectric reads; puts the AARs' classes on the
# class paths. Run by the Maven build in generate-sources.
set -euo pipefail
base=$1; target=$2
fw=/usr/share/android-framework-res/framework-res.apk
out=$target/generated-sources/aapt; ex=$target/aar-x
mkdir -p "$out" "$ex" "$target/classes" "$target/test-classes" "$target/test-classes/com/android/tools"
res=(-S "$base/src/main/res"); pkgs=com.baidu.navisdk
[ -d "$base/stubs/res" ] && res+=(-S "$base/stubs/res")
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar); dir=$ex/$name
  [ -d "$dir" ] || { mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"; }
  case $name in
    androidx.test*) dest=$target/test-classes ;;
    *) dest=$target/classes
       pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
       pkgs=$pkgs:$pkg
       [ -d "$dir/res" ] && res+=(-S "$dir/res") ;;
  esac
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$dest" -x 'META-INF/*' || [ $? = 11 ]
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I "$fw" -J "$out" -F "$target/app-resources.apk" --extra-packages "$pkgs"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<CFG
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app-resources.apk
android_custom_package=www.weibaoan.com
CFG
