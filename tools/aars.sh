#!/usr/bin/env bash
# Run by Maven in generate-sources. Maven puts no AAR on a class path: this unpacks the AARs that
# the dependency plugin copied to target/aars, puts their classes on the class path (test-only ones
# on the test class path) and makes R and the resource package with Debian's aapt.
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r $t/android
res=()
packages=()
for aar in $t/aars/main/*.aar; do
    dir=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -qqo "$jar" -d $t/classes -x 'META-INF/*'
    done
    if [ -d "$dir/res" ]; then
        # aapt v1 rejects the <id name="x"/> shorthand
        find "$dir/res" -path '*/values*' -name '*.xml' \
            -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e 's#</id>#</item>#g' {} +
        res+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
    fi
done
for aar in $t/aars/test/*.aar; do
    [ -e "$t/aars/main/$(basename "$aar")" ] && continue
    unzip -qo -p "$aar" classes.jar > $t/aar/test.jar
    unzip -qqo $t/aar/test.jar -d $t/test-classes -x 'META-INF/*'
done
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" -A src/main/assets -I "$framework" \
    -J $t/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F $t/android/resources.ap_
