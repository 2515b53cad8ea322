#!/bin/bash
# Builds the app's JNI library libdiskio from src/main/c into $1 with gcc, against Debian's libext2fs,
# and hands the root service the e2fsprogs libraries it loads, Debian's, under the names it asks for.
set -e
out=$1
cd "$(dirname "$0")"
mkdir -p "$out"
arch=$(gcc -print-multiarch)
for pair in ext2fs_c:libext2fs.so.2 ext2_com_err_c:libcom_err.so.2 ext2_e2p_c:libe2p.so.2 \
    ext2_blkid_c:libblkid.so.1 ext2_uuid_c:libuuid.so.1; do
  ln -sf "/lib/$arch/${pair#*:}" "$out/lib${pair%%:*}.so"
done
sources=(src/main/c/*.c)
[ -e "${sources[0]}" ] || exit 0
java_home=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
gcc -shared -fPIC -O2 -Wall -I"$java_home/include" -I"$java_home/include/linux" -o "$out/libdiskio.so" \
  "${sources[@]}" -lext2fs -lcom_err
