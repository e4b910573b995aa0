#!/bin/bash
# Starts the app under Robolectric: launches MainActivity, opens the route (or the entry label)
# given, prints the text the screen shows and writes its PNG to app/target/start.png.
# usage: bash start.sh [route-or-entry-label]
set -euo pipefail
cd "$(dirname "$0")"
ROUTE="${1:-}" mvn -B -q -ntp test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
