#!/usr/bin/env bash
# Unpacks each AAR dependency (target/aars.txt, from maven-dependency-plugin): its classes go into
# target/classes, its res/ to aapt, which writes R for the app and each library and the resource
# table that Robolectric loads (target/resources.ap_).
set -e
out=target/aar; rm -rf $out; mkdir -p $out target/classes target/generated-sources/r target/test-classes/com/android/tools
IFS=: read -ra aars < target/aars.txt || true
res=(); pkgs=()
for aar in "${aars[@]}"; do
  dir=$out/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d target/classes; done
  if [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
  fi
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J target/generated-sources/r -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=com.jalmelin.alfaaz.allshayaristatusapp
EOT
