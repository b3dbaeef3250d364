#!/usr/bin/env python3
"""Build step run by Maven at generate-sources (see pom.xml).

Maven copies the AARs to target/aar-main and target/aar-test; this puts their classes on the
class path (target/classes, target/test-classes), compiles src/main/res together with the
libraries' resources with Debian's aapt into target/resources.ap_, writes the libraries' R
classes to target/generated-sources/r, and tells Robolectric where the resources are.
"""
import glob
import io
import os
import re
import shutil
import subprocess
import zipfile

ROOT = os.path.dirname(os.path.abspath(__file__))
TARGET = os.path.join(ROOT, "target")
WORK = os.path.join(TARGET, "android")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
GEN = os.path.join(TARGET, "generated-sources", "r")
# The project's own R (org.fenrevan.tetgram) and recyclerview's are committed and stay.
KEPT_R = ("androidx.recyclerview",)
MAIN_R = "androidx.appcompat"


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                with zipfile.ZipFile(io.BytesIO(z.read(name))) as jar:
                    jar.extractall(dest)


def rewrite_values(text, macros):
    """aapt1 can't read some newer resource forms: write them in the older ones."""
    text = re.sub(r"<macro name=\"[^\"]+\">[^<]*</macro>", "", text)
    text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros[m.group(1)], text)
    text = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<attr\s+format=\"[^\"]*\"\s+(name=\"android:)", r"<attr \1", text)
    text = re.sub(r"(<attr name=\"android:[^\"]+\")\s+format=\"[^\"]*\"", r"\1", text)
    text = re.sub(r"<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>",
                  r'<item type="dimen" name="\1">\2</item>', text)
    return text


def unpack_resources(aar, dest, macros):
    """Extracts res/ (less the -v3x folders aapt1 does not know) and collects its macros; returns
    the package (None without res/) and the ids its R.txt lists."""
    with zipfile.ZipFile(aar) as z:
        names = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
        if not names:
            return None, []
        for name in names:
            folder = name.split("/")[1]
            if re.search(r"-v3\d", folder):
                continue
            data = z.read(name)
            path = os.path.join(dest, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(data)
        package = re.search(rb'package="([^"]+)"', z.read("AndroidManifest.xml")).group(1).decode()
        ids = []
        if "R.txt" in z.namelist():
            for line in z.read("R.txt").decode().splitlines():
                parts = line.split()
                if len(parts) >= 3 and parts[1] == "id":
                    ids.append(parts[2])
        for path in glob.glob(os.path.join(dest, "res", "values*", "*.xml")):
            with open(path, encoding="utf-8") as f:
                for m in re.finditer(r"<macro name=\"([^\"]+)\">([^<]*)</macro>", f.read()):
                    macros[m.group(1)] = m.group(2).strip()
        return package, ids


def lstar_package():
    """framework-res (API 29) lacks android:lStar, which core's colour lists use."""
    base = os.path.join(WORK, "lstar")
    os.makedirs(os.path.join(base, "res", "values"))
    with open(os.path.join(base, "AndroidManifest.xml"), "w") as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    with open(os.path.join(base, "res", "values", "values.xml"), "w") as f:
        f.write('<resources>\n  <attr name="lStar" format="float"/>\n'
                '  <public type="attr" name="lStar" id="0x0101063e"/>\n</resources>\n')
    apk = os.path.join(base, "lstar.apk")
    subprocess.run(["aapt", "package", "-f", "-x", "-M", os.path.join(base, "AndroidManifest.xml"),
                    "-S", os.path.join(base, "res"), "-F", apk], check=True)
    return apk


def main():
    shutil.rmtree(WORK, ignore_errors=True)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(WORK)
    os.makedirs(GEN)
    classes = os.path.join(TARGET, "classes")
    test_classes = os.path.join(TARGET, "test-classes")
    for aar in sorted(glob.glob(os.path.join(TARGET, "aar-test", "*.aar"))):
        unpack_classes(aar, test_classes)

    macros, res_dirs, packages, ids = {}, [], [], set()
    for aar in sorted(glob.glob(os.path.join(TARGET, "aar-main", "*.aar"))):
        unpack_classes(aar, classes)
        dest = os.path.join(WORK, os.path.basename(aar)[:-4])
        package, aar_ids = unpack_resources(aar, dest, macros)
        ids.update(aar_ids)
        if package:
            res_dirs.append(os.path.join(dest, "res"))
            if package not in KEPT_R and package != MAIN_R:
                packages.append(package)
    for res in res_dirs:
        for path in glob.glob(os.path.join(res, "*", "*.xml")):
            with open(path, encoding="utf-8") as f:
                text = f.read()
            with open(path, "w", encoding="utf-8") as f:
                f.write(rewrite_values(text, macros))
    id_res = os.path.join(WORK, "library-ids", "res")
    os.makedirs(os.path.join(id_res, "values"))
    with open(os.path.join(id_res, "values", "ids.xml"), "w") as f:
        f.write("<resources>\n%s</resources>\n"
                % "".join('  <item type="id" name="%s"/>\n' % i for i in sorted(ids)))

    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST,
               "-I", FRAMEWORK, "-I", lstar_package(), "-S", os.path.join(ROOT, "src", "main", "res")]
    for res in res_dirs + [id_res]:
        command += ["-S", res]
    command += ["-F", os.path.join(TARGET, "resources.ap_"), "-J", GEN,
                "--custom-package", MAIN_R, "--extra-packages", ":".join(packages)]
    subprocess.run(command, check=True)

    config = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\n"
                "android_custom_package=org.fenrevan.tetgram\n"
                % (os.path.join(TARGET, "resources.ap_"), MANIFEST))


if __name__ == "__main__":
    main()
