#!/usr/bin/env python3
"""Compiles the app's resources with Debian's aapt (v1) against the libraries' resources.

Run by exec-maven-plugin in generate-sources. It unpacks the AARs that maven-dependency-plugin
copied to target/aar (their classes into target/classes), fixes what aapt v1 cannot read in their
res/, pins every resource that the committed R.java names to its number there (target/res-public),
writes R for the library packages and fails when a pinned id comes out different.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = sys.argv[1] if len(sys.argv) > 1 else "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.pelvotec.android.dev"
APP_R = "src/main/java/com/pelvotec/android/dev/R.java"
T = "target"
R_OUT = os.path.join(T, "generated-sources", "r")


def fix_res(src, dst):
    for root, _, files in os.walk(src):
        for name in files:
            path = os.path.join(root, name)
            out = os.path.join(dst, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            folder = os.path.basename(root)
            if not name.endswith(".xml"):
                shutil.copyfile(path, out)
                continue
            text = open(path, encoding="utf-8").read()
            if folder.startswith("values"):
                text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr\b[^>]*name="android:[^"]*"[^>]*>',
                              lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), text)
            if folder.startswith("layout"):
                text = text.replace('"@id/', '"@+id/')
            open(out, "w", encoding="utf-8").write(text)


def unpack_aars():
    res_dirs, packages = [], []
    aar_dir = os.path.join(T, "aar")
    classes = os.path.join(T, "classes")
    os.makedirs(classes, exist_ok=True)
    for aar in sorted(os.listdir(aar_dir)) if os.path.isdir(aar_dir) else []:
        if not aar.endswith(".aar"):
            continue
        name = aar[:-4]
        unpacked = os.path.join(T, "aar-unpacked", name)
        shutil.rmtree(unpacked, ignore_errors=True)
        with zipfile.ZipFile(os.path.join(aar_dir, aar)) as z:
            z.extractall(unpacked)
        jar = os.path.join(unpacked, "classes.jar")
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for member in z.namelist():
                    if not member.startswith("META-INF/"):
                        z.extract(member, classes)
        res = os.path.join(unpacked, "res")
        if os.path.isdir(res) and os.listdir(res):
            fixed = os.path.join(T, "res-lib", name)
            shutil.rmtree(fixed, ignore_errors=True)
            fix_res(res, fixed)
            res_dirs.append(fixed)
        rtxt = os.path.join(unpacked, "R.txt")
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            manifest = open(os.path.join(unpacked, "AndroidManifest.xml"), encoding="utf-8").read()
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    return res_dirs, sorted(set(packages))


def read_r(path):
    """type -> {name: id} from an R.java."""
    result, current = {}, None
    for line in open(path, encoding="utf-8"):
        m = re.search(r"static final class (\w+)", line)
        if m:
            current = result.setdefault(m.group(1), {})
            continue
        m = re.search(r"static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);", line)
        if m and current is not None:
            current[m.group(1)] = int(m.group(2), 0)
    return result


def aapt(res_dirs, packages, out_dir, extra_res=()):
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml",
           "-S", "src/main/res"]
    for d in list(extra_res) + res_dirs:
        cmd += ["-S", d]
    if os.path.isdir("src/main/assets"):
        cmd += ["-A", "src/main/assets"]
    cmd += ["-I", FRAMEWORK, "-J", out_dir, "-F", os.path.join(T, "resources.ap_")]
    if packages:
        cmd += ["--extra-packages", ":".join(packages)]
    subprocess.run(cmd, check=True)


def main():
    res_dirs, packages = unpack_aars()
    app_r_rel = os.path.join(*APP_PACKAGE.split("."), "R.java")

    probe = os.path.join(T, "r-probe")
    shutil.rmtree(probe, ignore_errors=True)
    os.makedirs(probe)
    aapt(res_dirs, [], probe)
    defined = read_r(os.path.join(probe, app_r_rel))

    wanted = read_r(APP_R)
    public_dir = os.path.join(T, "res-public", "values")
    os.makedirs(public_dir, exist_ok=True)
    lines, pinned = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"], {}
    for rtype, entries in wanted.items():
        for name, value in entries.items():
            if name not in defined.get(rtype, {}):
                continue
            res_name = name.replace("_", ".") if rtype == "style" else name
            if rtype == "id":
                lines.append('  <item type="id" name="%s"/>' % name)
            lines.append('  <public type="%s" name="%s" id="0x%08x"/>' % (rtype, res_name, value))
            pinned[(rtype, name)] = value
    lines.append("</resources>")
    open(os.path.join(public_dir, "public.xml"), "w", encoding="utf-8").write("\n".join(lines) + "\n")

    shutil.rmtree(R_OUT, ignore_errors=True)
    os.makedirs(R_OUT)
    aapt(res_dirs, packages, R_OUT, [os.path.join(T, "res-public")])
    made = read_r(os.path.join(R_OUT, app_r_rel))
    wrong = ["%s.%s: R.java 0x%08x, aapt 0x%08x" % (t, n, v, made.get(t, {}).get(n, 0))
             for (t, n), v in pinned.items() if made.get(t, {}).get(n) != v]
    os.remove(os.path.join(R_OUT, app_r_rel))
    if wrong:
        sys.exit("pinned ids came out different:\n" + "\n".join(wrong))
    missing = sum(len(v) for v in wanted.values()) - len(pinned)
    print("resources: %d ids pinned, %d named in R.java but not defined, %d library packages"
          % (len(pinned), missing, len(packages)))


if __name__ == "__main__":
    main()
