#!/usr/bin/env bash
# Build step (generate-sources), run by Maven: there is no Android Gradle plugin here.
# Unpacks the AARs that Maven copied to target/aars/{main,test} onto the class path and links
# the app's and the libraries' resources with Debian's aapt into target/resources.ap_ and R classes.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-x $T/aar-res $T/generated-sources/aapt
mkdir -p $T/classes $T/test-classes $T/aar-x $T/aar-res $T/generated-sources/aapt

# classes.jar and libs/*.jar of one AAR into a class directory; the .kotlin_module files get the
# AAR's name, or AARs with the same module name hide each other's top-level functions.
unpack() {
    local aar=$1 dest=$2 name x
    name=$(basename "$aar" .aar)
    x=$T/aar-x/$name
    mkdir -p "$x/classes"
    unzip -qo "$aar" -d "$x"
    for jar in "$x/classes.jar" "$x"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$x/classes"
    done
    for m in "$x"/classes/META-INF/*.kotlin_module; do
        [ -f "$m" ] && mv "$m" "$x/classes/META-INF/$name-$(basename "$m")"
    done
    cp -r "$x/classes/." "$dest/"
}

packages=()
resdirs=()
for aar in $T/aars/main/*.aar; do
    name=$(basename "$aar" .aar)
    unpack "$aar" $T/classes
    x=$T/aar-x/$name
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
        cp -r "$x/res" "$T/aar-res/$name"
        # aapt v1 knows neither aapt2's <id name=".."/> nor attributes newer than API 29
        find "$T/aar-res/$name" -name '*.xml' -exec perl -0pi \
            -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g;' \
            -e 's#<item name="android:windowSplashScreen\w*">.*?</item>##gs;' \
            -e 's#<attr name="android:lStar"\s*/>##g' {} +
        resdirs+=(-S "$T/aar-res/$name")
        packages+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
    fi
done
for aar in $T/aars/test/*.aar; do
    [ -f "$T/aars/main/$(basename "$aar")" ] || unpack "$aar" $T/test-classes
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I $FRAMEWORK -S src/main/res "${resdirs[@]}" \
    --min-sdk-version 26 --target-sdk-version 35 --extra-packages "$extra" \
    -m -J $T/generated-sources/aapt -F $T/resources.ap_

# The checked-in R.java is the app's R: aapt's must give the same ids (res/values/public.xml).
generated=$T/generated-sources/aapt/de/solritec/vision/R.java
for id in $(grep -oE '= [0-9]+;' src/main/java/de/solritec/vision/R.java | tr -dc '0-9\n'); do
    grep -q "$(printf '0x%x' "$id")" "$generated" || { echo "R.java id $id is not in aapt's R" >&2; exit 1; }
done
rm "$generated"
