#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for, run by exec-maven-plugin.

  unpack AAR_DIR OUT_DIR CLASSES_DIR
      Each AAR in AAR_DIR: its classes.jar and libs/*.jar are unpacked into CLASSES_DIR (META-INF/*.kotlin_module
      kept, manifests and signatures left out); its res/, AndroidManifest.xml and R.txt are kept in OUT_DIR/<name>.
  resources APP_DIR TARGET_DIR FRAMEWORK_APK AARS_DIR...
      Merges the app's manifest with the libraries' permissions and application components, runs Debian's aapt
      (v1) over the app's and the libraries' res/ to make R.java for the app and every library package and the
      resource APK, and writes the Robolectric test_config.properties that points at them.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile
import xml.etree.ElementTree as ET

ANDROID = "http://schemas.android.com/apk/res/android"
TOOLS = "http://schemas.android.com/tools"
APP_PACKAGE = "com.norberex.massage"
SKIPPED = re.compile(r"META-INF/(MANIFEST\.MF|.*\.(SF|RSA|DSA|EC))$|(^|/)module-info\.class$")


def unpack(aar_dir, out_dir, classes_dir):
    os.makedirs(classes_dir, exist_ok=True)
    for name in sorted(os.listdir(aar_dir)):
        if not name.endswith(".aar"):
            continue
        dest = os.path.join(out_dir, name[:-4])
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
            kept = [e for e in aar.namelist() if e.startswith("res/") or e in ("AndroidManifest.xml", "R.txt")
                    or e == "classes.jar" or (e.startswith("libs/") and e.endswith(".jar"))]
            aar.extractall(dest, kept)
        libs = os.path.join(dest, "libs")
        jars = [os.path.join(dest, "classes.jar")] + [
            os.path.join(libs, j) for j in (sorted(os.listdir(libs)) if os.path.isdir(libs) else [])]
        for jar in jars:
            if os.path.isfile(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes_dir, [e for e in z.namelist() if not SKIPPED.search(e)])


def library_dirs(aars_dirs):
    for root in aars_dirs:
        if os.path.isdir(root):
            for name in sorted(os.listdir(root)):
                yield os.path.join(root, name)


def merge_manifest(app_manifest, libs, out):
    ET.register_namespace("android", ANDROID)
    ET.register_namespace("tools", TOOLS)
    tree = ET.parse(app_manifest)
    root = tree.getroot()
    application = root.find("application")
    permissions = {p.get(f"{{{ANDROID}}}name") for p in root.findall("uses-permission")}
    components = {(c.tag, c.get(f"{{{ANDROID}}}name")) for c in application}
    for lib in libs:
        path = os.path.join(lib, "AndroidManifest.xml")
        if not os.path.isfile(path):
            continue
        text = open(path, encoding="utf-8").read().replace("${applicationId}", APP_PACKAGE)
        lib_root = ET.fromstring(text)
        for p in lib_root.findall("uses-permission"):
            name = p.get(f"{{{ANDROID}}}name")
            if name not in permissions:
                permissions.add(name)
                root.insert(0, p)
        lib_app = lib_root.find("application")
        for c in [] if lib_app is None else list(lib_app):
            key = (c.tag, c.get(f"{{{ANDROID}}}name"))
            if key not in components:
                components.add(key)
                application.append(c)
    for element in root.iter():
        for attr in [a for a in element.attrib if a.startswith(f"{{{TOOLS}}}")]:
            del element.attrib[attr]
    tree.write(out, encoding="utf-8", xml_declaration=True)


def copy_res(lib, dest):
    """Copies a library's res/ and rewrites what aapt v1 can't read in its values files."""
    shutil.copytree(os.path.join(lib, "res"), dest)
    for folder in os.listdir(dest):
        if not folder.startswith("values"):
            continue
        for name in os.listdir(os.path.join(dest, folder)):
            path = os.path.join(dest, folder, name)
            text = open(path, encoding="utf-8").read()
            fixed = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
            fixed = fixed.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
            if fixed != text:
                open(path, "w", encoding="utf-8").write(fixed)


def resources(app_dir, target, framework, aars_dirs):
    libs = list(library_dirs(aars_dirs))
    work = os.path.join(target, "android")
    shutil.rmtree(work, ignore_errors=True)
    os.makedirs(work)
    manifest = os.path.join(work, "AndroidManifest.xml")
    merge_manifest(os.path.join(app_dir, "AndroidManifest.xml"), libs, manifest)
    res_args, packages = ["-S", os.path.join(app_dir, "res")], []
    for lib in libs:
        has_res = os.path.isdir(os.path.join(lib, "res"))
        r_txt = os.path.join(lib, "R.txt")
        if has_res:
            dest = os.path.join(work, "res", os.path.basename(lib))
            copy_res(lib, dest)
            res_args += ["-S", dest]
        if has_res or (os.path.isfile(r_txt) and os.path.getsize(r_txt) > 0):
            package = ET.parse(os.path.join(lib, "AndroidManifest.xml")).getroot().get("package")
            if package and package not in packages:
                packages.append(package)
    gen = os.path.join(target, "generated-sources", "aapt")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(target, "resources.ap_")
    subprocess.run(["aapt", "package", "-f", "-m", "-J", gen, "-M", manifest, *res_args, "--auto-add-overlay",
                    "--extra-packages", ":".join(packages), "-I", framework, "-F", apk], check=True)
    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={manifest}\nandroid_resource_apk={apk}\n"
                f"android_custom_package={APP_PACKAGE}\n")


if __name__ == "__main__":
    if sys.argv[1] == "unpack":
        unpack(*sys.argv[2:5])
    else:
        resources(sys.argv[2], sys.argv[3], sys.argv[4], sys.argv[5:])
