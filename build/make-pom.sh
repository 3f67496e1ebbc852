#!/usr/bin/env bash
# Rewrites the generated dependency list in pom.xml from build/android-roots.txt (run when a library changes).
set -euo pipefail; cd "$(dirname "$0")/.."
mkdir -p target
python3 build/flatten-aars.py build/android-roots.txt > target/android-deps.xml
python3 - <<'PY'
pom = open('pom.xml').read()
# org.json, which some POMs ask for, is Android's own; kotlinx-coroutines-core 1.4.0, which an older POM asks for,
# holds the same classes as the newer core-jvm and would shadow them, as support-media-compat 26.1.0 (under
# support-v4) does androidx.media's android.support.v4.media classes
deps = ''.join(l for l in open('target/android-deps.xml') if '<groupId>org.json</groupId>' not in l
               and '<artifactId>kotlinx-coroutines-core</artifactId><version>1.4.0<' not in l
               and '<artifactId>support-media-compat</artifactId>' not in l).rstrip()
begin = pom.index('-->', pom.index('<!-- BEGIN generated')) + 3
end = pom.index('    <!-- END generated')
open('pom.xml', 'w').write(pom[:begin] + '\n' + deps + '\n' + pom[end:])
PY
