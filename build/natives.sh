#!/bin/bash
# natives.sh SRC_DIR OUT_DIR JAVA_HOME
# Builds each SRC_DIR/<name>.c (the native stand-ins) into OUT_DIR/lib<name>.so with gcc.
set -euo pipefail
mkdir -p "$2"; shopt -s nullglob
for c in "$1"/*.c; do
  gcc -shared -fPIC -O2 -I"$3/include" -I"$3/include/linux" -o "$2/lib$(basename "$c" .c).so" "$c"
done
