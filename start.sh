#!/usr/bin/env bash
# Starts the program under Robolectric, as its users do (see README).
#   ./start.sh [-Dname=value ...] [input-file]        input from the file, or else standard input
# It builds first when the sources changed; copies started after that share the build.
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p target
cp_file=target/start.classpath
(
    flock 9
    if [ ! -f "$cp_file" ] || [ -n "$(find src stubs pom.xml -newer "$cp_file" -print -quit)" ]; then
        mvn -B -ntp -q test-compile dependency:build-classpath -Dmdep.outputFile="$cp_file.tmp" -Dmdep.includeScope=test >&2
        mv "$cp_file.tmp" "$cp_file"
    fi
) 9>target/.start.lock
props=()
input=/dev/stdin
for arg in "$@"; do
    case "$arg" in
        -D*) props+=("$arg") ;;
        *) input="$arg" ;;
    esac
done
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens=java.base/java.io=ALL-UNNAMED "${props[@]}" \
    -cp "target/test-classes:target/classes:$(cat "$cp_file")" org.junit.runner.JUnitCore com.seltanor.battleship.Start < "$input"
