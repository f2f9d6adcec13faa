#!/usr/bin/env bash
# The device: builds the app, then runs gfs.stubs.device.Device, which starts the API stand-in
# (port: GFS_API_PORT, default 8086) and the app on Robolectric from the manifest's launcher
# activity, reads commands from standard input (screen, tap, type, enter, back, quit) and prints
# the screen after each. Example: printf 'screen\nquit\n' | bash stubs/device/run.sh
# GFS_BUILD_DIR picks the build directory (default: target at the project root).
set -euo pipefail
root=$(cd "$(dirname "$0")/../.." && pwd)
build=${GFS_BUILD_DIR:-$root/target}
cd "$root"
mvn -q -B -DskipTests -DbuildDir="$build" test-compile </dev/null >&2
mvn -q -B -pl build/app dependency:build-classpath -Dmdep.outputFile="$build/device-classpath.txt" </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Dgfs.api.port="${GFS_API_PORT:-8086}" \
    -cp "$build/test-classes:$build/classes:$(cat "$build/device-classpath.txt")" gfs.stubs.device.Device
