#!/usr/bin/env bash
# The Android part of the Maven build, run in generate-sources (exec-maven-plugin):
# unpacks each AAR that maven-dependency-plugin copied to target/aar, puts its classes into
# target/classes (on javac's and surefire's class path), then packs src/main/res with the AARs'
# res/ through Debian's aapt against the API 29 framework, writing R.java for the app and for the
# AARs' packages into target/generated-sources/r and the packed resources to target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."

target=target
framework=/usr/share/android-framework-res/framework-res.apk
aars=$target/aar-unpacked
rdir=$target/generated-sources/r
mkdir -p "$aars" "$rdir" "$target/classes"

res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$aars/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$(readlink -f "../../aar/$name.aar")")
        if [ -d "$dir/res" ]; then
            # aapt v1 reads no <id name="x"/> in values files
            find "$dir/res" -path '*/values*' -name '*.xml' -exec \
                sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
        fi
    fi
    if [ -f "$dir/classes.jar" ]; then
        (cd "$target/classes" && jar xf "$(readlink -f "../aar-unpacked/$name/classes.jar")")
        rm -rf "$target/classes/META-INF"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        package=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        # R classes that stand under src/main/java already are left as they are
        if [ -n "$package" ] && [ ! -f "src/main/java/${package//.//}/R.java" ]; then
            packages+=("$package")
        fi
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$framework" ${extra:+--extra-packages "$extra"} \
    -J "$rdir" -F "$target/resources.ap_"
