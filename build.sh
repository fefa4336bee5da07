#!/bin/bash
# Unpacks the AARs and makes R with Debian's aapt: Maven puts no AAR on a class path.
set -e
cd target
rm -rf aarx r && mkdir -p aarx r
for aar in aar/*.aar; do
    d=aarx/$(basename $aar .aar)
    unzip -qo $aar -d $d
    [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d classes
    [ -d $d/res ] && res="$res -S $d/res" && find $d/res -path '*/values*.xml' -exec sed -i 's|<id name="\([^"]*\)" */>|<item name="\1" type="id"/>|g' {} +
    pkgs="$pkgs:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${pkgs#:} -J r -F app.ap_
javac -nowarn -d classes $(find r -name '*.java')
