#!/usr/bin/env python3
"""Stages the sources that the build compiles: src/main/java and stubs/ less what build/kept-out.txt keeps out.

Run by Maven (generate-sources). Each line of kept-out.txt is a path or glob relative to src/main/java, or
one that starts with stubs/ ('#' starts a comment); a folder keeps out everything below it, and a line that
starts with '!' takes back in what an earlier line kept out (the last line that matches wins). The staged
trees are hard links: <build dir>/staged/java (main code and stubs) and <build dir>/staged/test (src/test/java,
less the same paths, so the tests of code kept out stay out with it). The Glide module alone is also
staged into <build dir>/kapt-src, the only input of kapt (Glide's compiler writes module.GlideApp from it).
Usage: stage-sources.py PROJECT_DIR BUILD_DIR [KEPT_OUT_LIST]
"""
import fnmatch, os, shutil, sys

root, build = sys.argv[1], sys.argv[2]
listing = sys.argv[3] if len(sys.argv) > 3 and sys.argv[3] else os.path.join(root, "build", "kept-out.txt")
rules = []
for line in open(listing, encoding="utf-8"):
    line = line.split("#", 1)[0].strip()
    if line:
        back_in = line.startswith("!")
        rules.append((line.lstrip("!").rstrip("/"), back_in))


def kept_out(rel):
    out = False
    for pattern, back_in in rules:
        if rel == pattern or rel.startswith(pattern + "/") or fnmatch.fnmatchcase(rel, pattern):
            out = not back_in
    return out


def walk(top, prefix=""):
    found = {}
    for folder, _, names in os.walk(top):
        for name in names:
            path = os.path.join(folder, name)
            found[prefix + os.path.relpath(path, top)] = (os.path.relpath(path, top), path)
    return found


def stage(dest, wanted):
    if os.path.isdir(dest):
        shutil.rmtree(dest)
    for target, path in wanted:
        target = os.path.join(dest, target)
        if os.path.exists(target):
            sys.exit(f"stage-sources: {target} is given twice")
        os.makedirs(os.path.dirname(target), exist_ok=True)
        os.link(path, target)


main = walk(os.path.join(root, "src", "main", "java"))
main.update(walk(os.path.join(root, "stubs"), "stubs/"))
staged = {rel: v for rel, v in main.items() if rel.endswith((".kt", ".java")) and not kept_out(rel)}
stage(os.path.join(build, "staged", "java"), staged.values())
tests = walk(os.path.join(root, "src", "test", "java"))
stage(os.path.join(build, "staged", "test"), [v for rel, v in tests.items() if not kept_out(rel)])
stage(os.path.join(build, "kapt-src"), [v for rel, v in staged.items() if rel == "module/ChipKGlideApp.kt"])
print(f"stage-sources: {len(staged)} of {len(main)} files staged, {len(main) - len(staged)} kept out")
