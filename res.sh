#!/bin/sh
# Unpacks the AARs in target/aar onto the class path and links their resources and the app's
# with Debian's aapt: R for each package and target/app.ap_, which Robolectric reads.
set -e
cd target
mkdir -p classes r
S= P=
for a in aar/*.aar; do
    d=${a%.aar}
    mkdir -p $d
    (cd $d && jar xf ../../$a && cd ../../classes && jar xf ../$d/classes.jar)
    if [ -d $d/res ]; then
        # aapt 1 reads an id only as <item type="id">.
        find $d/res -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
        S="$S -S $d/res"
        P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -n 1)"
    fi
done
aapt package -f -m --auto-add-overlay --non-constant-id -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $S \
    --extra-packages ${P#:} -J r -F app.ap_
