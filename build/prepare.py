#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): prepares what kotlinc, javac and Robolectric read.

1. Unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes go into
   target/classes (target/test-classes for androidx.test), their res/ is rewritten into a form
   Debian's aapt 1 accepts (every resource name kept).
2. Runs aapt over src/main/res and the libraries' res: R classes for the app's and the libraries'
   packages, and the binary resource APK that Robolectric loads.
3. Lays out target/src: every file of src/main/java that build/excluded.txt does not name,
   plus the generated R classes and BuildConfig.
4. Writes com/android/tools/test_config.properties for Robolectric.
"""
import fnmatch
import os
import re
import shutil
import subprocess
import sys
import zipfile

base, target = sys.argv[1], sys.argv[2]
main = os.path.join(base, "src", "main")
java_root = os.path.join(main, "java")
aars = os.path.join(target, "aars")
unpacked = os.path.join(target, "aar")
classes = os.path.join(target, "classes")
test_classes = os.path.join(target, "test-classes")
gen = os.path.join(target, "generated-r")
src = os.path.join(target, "src")
framework = "/usr/share/android-framework-res/framework-res.apk"

# The app's R packages that its code imports or reaches as a same-package R.
APP_R_PACKAGES = [
    "com.selratec.kotlincustomviews", "com.selratec.collaborators", "com.selratec.productspecificapp",
    "com.selratec.settings", "com.selratec.signin", "com.selratec.doclist", "com.selratec.embeddeddocumentlist",
    "com.selratec.android.editorloaded", "com.selratec.android.kotlinandroidmodel",
]
BUILD_CONFIG_PACKAGE = "com.selratec.android.kotlinandroidmodel"


def extract_jar(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            # Kotlin's module files stay: kotlinc finds top-level functions (viewModelScope, ...) through them.
            if (name.startswith("META-INF/") and not name.endswith(".kotlin_module")) or name.endswith("/"):
                continue
            out = os.path.join(dest, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with z.open(name) as i, open(out, "wb") as o:
                shutil.copyfileobj(i, o)


def rewrite_res(res):
    """Rewrites one unpacked library res/ folder for aapt 1 (BUILD.md, 'aapt 1 ... on these AARs')."""
    macros = {}
    for d in os.listdir(res):
        if re.search(r"-v3\d$", d) or re.search(r"-v3\d-", d):
            shutil.rmtree(os.path.join(res, d))
    for d in os.listdir(res):
        if d.startswith("values"):
            for f in os.listdir(os.path.join(res, d)):
                t = open(os.path.join(res, d, f), encoding="utf-8").read()
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', t):
                    macros[m.group(1)] = m.group(2).strip()
    for d in os.listdir(res):
        for f in os.listdir(os.path.join(res, d)):
            path = os.path.join(res, d, f)
            if not f.endswith(".xml"):
                continue
            t = open(path, encoding="utf-8").read()
            o = t
            if d.startswith("values"):
                t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
                t = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', t)
                t = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", t)
                t = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", t)
                t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", t)
                t = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', t)
                t = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                           r'<item type="dimen" format="fraction" name="\1">\2</item>', t)
            if d.startswith("layout"):
                t = re.sub(r'="@id/', '="@+id/', t)
            t = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros[m.group(1)], t)
            if t != o:
                open(path, "w", encoding="utf-8").write(t)


def manifest_package(manifest):
    m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
    return m.group(1) if m else None


def newer(paths, stamp):
    if not os.path.exists(stamp):
        return True
    t = os.path.getmtime(stamp)
    for p in paths:
        for root, _, files in os.walk(p) if os.path.isdir(p) else [(os.path.dirname(p), [], [os.path.basename(p)])]:
            for f in files:
                if os.path.getmtime(os.path.join(root, f)) > t:
                    return True
    return False


# 1. AARs
aar_files = sorted(f for f in os.listdir(aars) if f.endswith(".aar")) if os.path.isdir(aars) else []
lib_res, lib_packages = [], []
stamp = os.path.join(unpacked, ".stamp")
redo = newer([aars], stamp)
if redo:
    shutil.rmtree(unpacked, ignore_errors=True)
for f in aar_files:
    d = os.path.join(unpacked, f[:-4])
    test_only = f.startswith("androidx.test.")
    if redo:
        with zipfile.ZipFile(os.path.join(aars, f)) as z:
            z.extractall(d)
        dest = test_classes if test_only else classes
        for jar in [os.path.join(d, "classes.jar")] + [os.path.join(d, "libs", j) for j in
                                                        (os.listdir(os.path.join(d, "libs")) if os.path.isdir(os.path.join(d, "libs")) else [])]:
            if os.path.exists(jar):
                extract_jar(jar, dest)
        if os.path.isdir(os.path.join(d, "res")) and os.listdir(os.path.join(d, "res")):
            rewrite_res(os.path.join(d, "res"))
    if test_only:
        continue
    if os.path.isdir(os.path.join(d, "res")) and os.listdir(os.path.join(d, "res")):
        lib_res.append(os.path.join(d, "res"))
        pkg = manifest_package(os.path.join(d, "AndroidManifest.xml"))
        if pkg and pkg not in lib_packages:
            lib_packages.append(pkg)
if redo:
    os.makedirs(unpacked, exist_ok=True)
    open(stamp, "w").close()

# 2. aapt
manifest = os.path.join(main, "AndroidManifest.xml")
app_res = os.path.join(main, "res")
ap = os.path.join(target, "resources.ap_")
aapt_stamp = os.path.join(target, ".aapt-stamp")
if redo or newer([manifest, app_res, __file__], aapt_stamp):
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-S", app_res]
    for r in lib_res:
        cmd += ["-S", r]
    cmd += ["-I", framework, "--extra-packages", ":".join(APP_R_PACKAGES + lib_packages), "-J", gen, "-F", ap]
    subprocess.run(cmd, check=True)
    open(aapt_stamp, "w").close()

# 3. target/src: the sources in the build
excluded = []
for line in open(os.path.join(base, "build", "excluded.txt"), encoding="utf-8"):
    line = line.split("#", 1)[0].strip()
    if line:
        excluded.append(line)


def is_excluded(rel):
    return any(rel == e or fnmatch.fnmatch(rel, e) or (e.endswith("/**") and rel.startswith(e[:-2]))
               for e in excluded)


shutil.rmtree(src, ignore_errors=True)
for root, _, files in os.walk(java_root):
    for f in files:
        path = os.path.join(root, f)
        rel = os.path.relpath(path, java_root)
        if is_excluded(rel):
            continue
        out = os.path.join(src, rel)
        os.makedirs(os.path.dirname(out), exist_ok=True)
        os.link(path, out)
shutil.copytree(gen, src, dirs_exist_ok=True)
bc_dir = os.path.join(src, *BUILD_CONFIG_PACKAGE.split("."))
os.makedirs(bc_dir, exist_ok=True)
with open(os.path.join(bc_dir, "BuildConfig.java"), "w") as o:
    o.write("package %s;\n\npublic final class BuildConfig {\n"
            "  public static final boolean DEBUG = false;\n}\n" % BUILD_CONFIG_PACKAGE)

# 4. Robolectric's view of the app
cfg = os.path.join(test_classes, "com", "android", "tools")
os.makedirs(cfg, exist_ok=True)
with open(os.path.join(cfg, "test_config.properties"), "w") as o:
    o.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.selratec.android.chart\n"
            % (manifest, ap))
