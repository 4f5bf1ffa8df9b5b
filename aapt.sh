#!/bin/sh
# Run from target/ by the build (maven-antrun-plugin): Maven puts no AAR on a class path, so each
# AAR's classes are unpacked into classes/, and aapt makes R for the app and for every AAR and
# links all their resources into resources.ap_.  Usage: aapt.sh <project dir> <framework-res.apk>
set -e
res="-S $1/src/main/res"; pkgs=
rm -rf unpacked generated-sources/r; mkdir -p classes generated-sources/r
for aar in aars/*.aar; do
    d=unpacked/$(basename "$aar" .aar); mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d classes -x 'META-INF/*'; fi
    if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
    pkgs="$pkgs${pkgs:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay -M "$1/src/main/AndroidManifest.xml" $res -I "$2" \
    -J generated-sources/r -F resources.ap_ --extra-packages "$pkgs"
