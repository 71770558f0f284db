#!/bin/bash
# Run by Maven at initialize (see shared/android-build.md): fetches the AndroidX and Material
# AARs, puts their classes into target/classes and makes R with aapt.
set -e
cd "$(dirname "$0")"
T=$PWD/target L=$PWD/target/libs
mkdir -p "$T/classes" "$T/gen"
if [ ! -f "$L/done" ]; then
  {
    echo '<project><modelVersion>4.0.0</modelVersion><groupId>d</groupId><artifactId>d</artifactId><version>1</version><dependencies>'
    for d in activity:activity:1.8.0 appcompat:appcompat{,-resources}:1.6.1 core:core{,-ktx}:1.9.0 fragment:fragment:1.3.6 \
      lifecycle:lifecycle-common:2.6.1:jar lifecycle:lifecycle-{runtime,viewmodel,viewmodel-savedstate}:2.6.1 savedstate:savedstate:1.2.1 \
      arch.core:core-common:2.2.0:jar arch.core:core-runtime:2.2.0 collection:collection:1.1.0:jar emoji2:emoji2{,-views-helper}:1.2.0 \
      vectordrawable:vectordrawable:1.1.0 interpolator:interpolator:1.0.0 customview:customview{,-poolingcontainer}:1.0.0 \
      recyclerview:recyclerview:1.3.2 cardview:cardview:1.0.0 constraintlayout:constraintlayout:2.0.1 \
      coordinatorlayout:coordinatorlayout:1.1.0 test:monitor:1.8.0 com.google.android.material:material:1.4.0; do
      IFS=: read -r g a v t <<< "$d"
      [[ $g == com.* ]] || g=androidx.$g
      echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>${t:-aar}</type>"
      echo '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
    done
    echo '</dependencies></project>'
  } > "$T/d.xml"
  mvn -q -B -f "$T/d.xml" dependency:copy-dependencies -DoutputDirectory="$L"
  cd "$L"
  for f in *.jar; do unzip -qo "$f" -d "$T/classes"; done
  for f in *.aar; do
    unzip -qo "$f" -d "${f%.aar}"
    [ -f "${f%.aar}/classes.jar" ] && unzip -qo "${f%.aar}/classes.jar" -d "$T/classes"
    find "${f%.aar}" -path '*/res/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e 's/format="[^"]*" \(name="android:\)/\1/g' \
      -e 's/"android:lStar"/"android_lStar" format="float"/g' -e 's/"@id\//"@+id\//g' {} +
  done
  touch done
  cd -
fi
res=() pkgs=()
for d in "$L"/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt p -fm --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -J "$T/gen" -F "$T/r.apk" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
javac -nowarn -d "$T/classes" $(find "$T/gen" -name R.java)
