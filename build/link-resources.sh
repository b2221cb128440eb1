#!/bin/bash
# Does for Maven what the Android build would: unpacks the AARs that Maven copied into target/,
# puts their classes on the class path, links the app's and the libraries' resources with
# Debian's aapt into R classes and a resources file, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar" "$t/generated-sources/r" "$t/ids-res"
mkdir -p "$t/aar" "$t/generated-sources/r" "$t/ids-res/values" "$t/classes" "$t/test-classes/com/android/tools"

packages=()
res=()
unpack() { # unpack AAR CLASS_DIR
    local dir="$t/aar/$(basename "$1" .aar)"
    unzip -qo "$1" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
    [ "$2" = "$t/classes" ] || return 0
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    if [ -d "$dir/res" ]; then
        # aapt v1 reads neither <id name=…/> in values nor a format on an android: attribute.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
        res+=(-S "$dir/res")
    fi
}
for aar in "$t"/aars/*.aar; do unpack "$aar" "$t/classes"; done
for aar in "$t"/test-aars/*.aar; do unpack "$aar" "$t/test-classes"; done

# Library layouts use @id/x before any @+id/x: declare every id once.
{
    echo '<resources>'
    grep -rhoE '@\+id/[A-Za-z0-9_]+' src/main/res "$t/aar" --include='*.xml' | sed 's#@+id/##' | sort -u |
        sed 's#.*#    <item type="id" name="&"/>#'
    echo '</resources>'
} > "$t/ids-res/values/ids.xml"

extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx 'com.live.cricket.tv.live.cricket.score' | paste -sd: -)
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -S "$t/ids-res" \
    -I "$framework" -J "$t/generated-sources/r" --extra-packages "$extra" \
    -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.live.cricket.tv.live.cricket.score
EOF
