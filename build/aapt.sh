#!/usr/bin/env bash
# Unpacks the AARs (Maven puts none on a class path): their classes go to target/classes, where the
# compilers and the tests find them. Then links src/main/res with the AARs' res/ through Debian's aapt (aapt 1) and writes:
#  - R classes for the app, for every library package and for the R-like packages the code imports
#    (target/generated-sources/r);
#  - the resource package that Robolectric reads in binary mode (target/resources.ap_) and the
#    test_config.properties that points Robolectric at it.
# The AARs' XML is rewritten first into forms aapt 1 reads (see ../shared/BUILD-NOTES.md).
set -euo pipefail
base="$(cd "$(dirname "$0")/.." && pwd)"
t="$base/target"
aars="$t/aar"
work="$t/aar-res"
gen="$t/generated-sources/r"
fw=/usr/share/android-framework-res/framework-res.apk
# R-like packages that the project's own code imports
own_packages="app.auth.resources:app.res:app.resources:app.resources2:auth:resources"

for aar in "$t"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  [ -d "$aars/$name" ] && [ "$aars/$name" -nt "$aar" ] && [ "$aars/$name" -nt "$0" ] && continue
  rm -rf "$aars/$name" && mkdir -p "$aars/$name"
  unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$aars/$name" 2>/dev/null || true
  for jar in "$aars/$name"/classes.jar "$aars/$name"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -x 'META-INF/*' -d "$t/classes" || [ $? -eq 11 ]; fi
    # Kotlin finds a library's top-level functions (bundleOf, Compose's @Composable functions) only through its META-INF/*.kotlin_module
    if [ -f "$jar" ]; then unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d "$t/classes" 2>/dev/null || true; fi
  done
done

stamp="$t/aapt.stamp"
if [ -f "$stamp" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$0" "$base/pom.xml" -newer "$stamp" -print -quit)" ]; then
  exit 0
fi

# framework resources of API 34 beside Debian's API 29 (the AARs use attributes newer than 29)
if [ ! -f "$t/fw/fw14.apk" ]; then
  rm -rf "$t/fw/x" && mkdir -p "$t/fw/x"
  (cd "$t/fw/x" && unzip -q -o ../android-all-res.jar resources.arsc AndroidManifest.xml && zip -q -0 ../fw14.apk resources.arsc AndroidManifest.xml)
fi

rm -rf "$work" && mkdir -p "$work"
res_args=()
packages=()
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  if [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(perl -ne 'if (/package="([^"]+)"/) { print $1; exit }' "$dir/AndroidManifest.xml")
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
  [ -d "$dir/res" ] || continue
  cp -r "$dir/res" "$work/$name"
  res_args+=(-S "$work/$name")
done

# macros: collect name -> value from every values file, then drop them
macros="$work/macros.txt"
find "$work" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -0ne 'while (/<macro name="([^"]+)">([^<]*)<\/macro>/g) { print "$1\t$2\n" }' > "$macros"

find "$work" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
  BEGIN { our %m; local $/ = "\n"; if (open(my $f, "<", "'"$macros"'")) { while (<$f>) { chomp; my ($k, $v) = split /\t/, $_, 2; $m{$k} = $v } } }
  our %m;
  s/<macro name="[^"]+">[^<]*<\/macro>\s*//g;
  s/\@macro\/([A-Za-z0-9_]+)/exists $m{$1} ? $m{$1} : "\@macro\/$1"/ge;
  if ($ARGV =~ m{/values[^/]*/[^/]+$}) {
    s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
    s/<id name="([^"]+)"\s*><\/id>/<item type="id" name="$1"\/>/g;
    s/<dimen name="([^"]+)">([^<]*%)<\/dimen>/<item name="$1" type="dimen">$2<\/item>/g;
    s/<attr format="[^"]*" (name="android:[^"]+")/<attr $1/g;
    s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g;
    s{(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)}{
      my ($o, $b, $c) = ($1, $2, $3); my %seen;
      $b =~ s/(\s*<attr name="([^"]+)"(?:\s*\/>|[^\/]*?>.*?<\/attr>))/$seen{$2}++ ? "" : $1/gse;
      "$o$b$c"
    }gse;
  } else {
    s/"\@id\//"\@+id\//g;
  }
'

mkdir -p "$gen" "$t/assets"
rm -rf "$gen"/* "$t/resources.ap_"
extra=$(IFS=:; echo "${packages[*]}"):$own_packages
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -I "$fw" -I "$t/fw/fw14.apk" \
  -J "$gen" -F "$t/resources.ap_" \
  --extra-packages "$extra" > "$t/aapt.log" 2>&1 || { grep -E "error|ERROR" "$t/aapt.log" >&2; exit 1; }

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$t/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.wellelia.main
EOF
touch "$stamp"
