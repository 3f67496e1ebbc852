#!/usr/bin/env python3
"""Writes the R class of each Android library (AAR) package, as Gradle does: only the symbols that the
library's own R.txt lists, with the values of the app's final symbol table (aapt2 --output-text-symbols).
A full R for each of some 140 library packages would be ~350 MB of Java that every compile has to read.
Usage: library-r.py FINAL_R_TXT AAR_FOLDER OUT_DIR APP_PACKAGE [OWN_PACKAGE ...]
"""
import os, re, sys

final_txt, aar_root, out, *skip = sys.argv[1:]
final = {}
for line in open(final_txt):
    kind, typ, name, value = line.rstrip("\n").split(" ", 3)
    final[(typ, name)] = (kind, value)

written = 0
for lib in sorted(os.listdir(aar_root)):
    rtxt, manifest = os.path.join(aar_root, lib, "R.txt"), os.path.join(aar_root, lib, "AndroidManifest.xml")
    if not os.path.exists(rtxt) or not os.path.exists(manifest):
        continue
    package = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
    if package in skip:
        continue
    classes = {}
    for line in open(rtxt):
        parts = line.rstrip("\n").split(" ", 3)
        if len(parts) == 4 and (parts[1], parts[2]) in final:
            kind, value = final[(parts[1], parts[2])]
            classes.setdefault(parts[1], []).append((kind, parts[2], value))
    path = os.path.join(out, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        f.write(f"package {package};\n\npublic final class R {{\n")
        for typ, fields in sorted(classes.items()):
            f.write(f"  public static final class {typ} {{\n")
            for kind, name, value in fields:
                f.write(f"    public static final {kind} {name} = {value};\n")
            f.write("  }\n")
        f.write("}\n")
    written += 1
print(f"library-r: R classes of {written} library packages")
