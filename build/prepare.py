#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): unpacks the AARs' classes, rewrites their resources for Debian's
aapt2 (2.19), runs aapt2 over the app's and the libraries' resources (R classes, resources.ap_ for Robolectric) and
copies the files named in build-list.txt to target/selected-src, the only source root of the build."""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.galmebex.news"
# The program's own stand-ins (stubs/) use these names of billing's internal package for other classes: the served
# billing jar's package is moved aside so that both work.
RELOCATE = {"com.android.billingclient.billing-7.1.1": (b"com/google/android/gms/internal/play_billing/",
                                                        b"com/google/android/gms/internal/play_billing_v711/")}


def relocate(data, old, new):
    """Renames a package inside one class file: rewrites the UTF8 entries of its constant pool."""
    out, pos, count = bytearray(data[:10]), 10, int.from_bytes(data[8:10], "big")
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    i = 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = int.from_bytes(data[pos + 1:pos + 3], "big")
            text = data[pos + 3:pos + 3 + n].replace(old, new).replace(old.replace(b"/", b"."), new.replace(b"/", b"."))
            out += bytes([1]) + len(text).to_bytes(2, "big") + text
            pos += 3 + n
        else:
            out += data[pos:pos + 1 + sizes[tag]]
            pos += 1 + sizes[tag]
        i += 2 if tag in (5, 6) else 1
    return bytes(out + data[pos:])


def unpack_aars(aar_dir, classes_dir, skip=()):
    """Unzips each AAR's classes.jar and libs/*.jar into classes_dir; keeps res/, R.txt and the manifest."""
    done = []
    for aar in sorted(glob.glob(os.path.join(aar_dir, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        if name in skip:
            continue
        done.append(name)
        keep = os.path.join(T, "aar", name)
        stamp = os.path.join(keep, ".unpacked-v2-" + os.path.basename(classes_dir))
        if os.path.exists(stamp):
            continue
        os.makedirs(keep, exist_ok=True)
        extracted = []
        with zipfile.ZipFile(aar) as z:
            for n in z.namelist():
                if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                    with zipfile.ZipFile(z.open(n)) as jar:
                        for e in jar.namelist():
                            if e.endswith(".class") and not e.endswith("module-info.class"):
                                if name in RELOCATE:
                                    old, new = RELOCATE[name]
                                    data = relocate(jar.read(e), old, new)
                                    e = e.replace(old.decode(), new.decode())
                                    os.makedirs(os.path.dirname(os.path.join(classes_dir, e)), exist_ok=True)
                                    open(os.path.join(classes_dir, e), "wb").write(data)
                                else:
                                    jar.extract(e, classes_dir)
                                extracted.append(e)
                            elif e.startswith("META-INF/") and e.endswith(".kotlin_module"):
                                # Kotlin finds a library's top-level functions through its module file
                                os.makedirs(os.path.join(classes_dir, "META-INF"), exist_ok=True)
                                open(os.path.join(classes_dir, "META-INF", name + "-" + os.path.basename(e)), "wb").write(jar.read(e))
                elif n.startswith("res/") or n in ("R.txt", "AndroidManifest.xml"):
                    z.extract(n, keep)
        open(stamp, "w").write("\n".join(extracted))
    return done


def remove_stale_classes(names, classes_dir):
    """Deletes the classes compiled by earlier builds, so that a file taken out of the list leaves nothing behind."""
    keep = set()
    for name in names:
        keep.update(open(os.path.join(T, "aar", name, ".unpacked-v2-" + os.path.basename(classes_dir))).read().split("\n"))
    for d, _, fs in os.walk(classes_dir):
        for f in fs:
            path = os.path.join(d, f)
            if f.endswith(".class") and os.path.relpath(path, classes_dir) not in keep:
                os.remove(path)


def rewrite_res(name):
    """Copies one library's res/ to target/lib-res/NAME/res in a form that Debian's aapt2 (2.19) accepts: no
    <macro> (inlined), and no folders qualified -v30 and above (they use API 31+ framework names)."""
    src, dst = os.path.join(T, "aar", name, "res"), os.path.join(T, "lib-res", name, "res")
    if not os.path.isdir(src):
        return None
    if os.path.isdir(dst):
        return dst
    macros = {}
    os.makedirs(dst)
    for f in glob.glob(os.path.join(src, "values*", "*.xml")):
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()):
            macros[m.group(1)] = m.group(2).strip()
    for d in sorted(os.listdir(src)):
        v = re.search(r"-v(\d+)", d)
        if v and int(v.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dst, d), exist_ok=True)
        for f in os.listdir(os.path.join(src, d)):
            data = open(os.path.join(src, d, f), "rb").read()
            if f.endswith(".xml"):
                text = data.decode("utf-8")
                text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
                text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
                data = text.encode("utf-8")
            open(os.path.join(dst, d, f), "wb").write(data)
    return dst


def extra_framework():
    """A tiny package 'android' with the attrs newer than the API 29 framework that library bytecode reads."""
    apk = os.path.join(T, "aapt", "android-extra.apk")
    if os.path.exists(apk):
        return apk
    d = os.path.join(T, "aapt", "android-extra")
    os.makedirs(os.path.join(d, "res", "values"), exist_ok=True)
    open(os.path.join(d, "AndroidManifest.xml"), "w").write('<manifest package="android"/>\n')
    open(os.path.join(d, "res", "values", "public.xml"), "w").write(
        '<resources>\n<attr name="lStar" format="float"/>\n<public type="attr" name="lStar" id="0x01010647"/>\n</resources>\n')
    subprocess.run(["aapt", "package", "-f", "-x", "-M", os.path.join(d, "AndroidManifest.xml"), "-S",
                    os.path.join(d, "res"), "-I", FRAMEWORK, "-F", apk], check=True)
    return apk


def library_r_classes(libs, symbols):
    """One R.java per library package, with that library's names and the merged values."""
    merged = {}
    for line in open(symbols):
        parts = line.split(" ", 3)
        merged[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    own_r = {os.path.dirname(os.path.relpath(p, os.path.join(ROOT, "src/main/java"))).replace("/", ".")
             for p in glob.glob(os.path.join(ROOT, "src/main/java/**/R.java"), recursive=True)}
    packages = {}
    for name in libs:
        rtxt, man = os.path.join(T, "aar", name, "R.txt"), os.path.join(T, "aar", name, "AndroidManifest.xml")
        if not (os.path.exists(rtxt) and os.path.exists(man)):
            continue
        pkg = re.search(r'package="([\w.]+)"', open(man, encoding="utf-8").read()).group(1)
        if pkg == APP_PACKAGE or pkg in own_r:
            continue
        for line in open(rtxt):
            parts = line.split(" ", 3)
            if len(parts) == 4 and (parts[1], parts[2]) in merged:
                packages.setdefault(pkg, {}).setdefault(parts[1], {})[parts[2]] = merged[(parts[1], parts[2])]
    for pkg, types in packages.items():
        body = [f"package {pkg};\n\npublic final class R {{"]
        for typ in sorted(types):
            body.append(f"  public static final class {typ} {{")
            for n, (jt, val) in sorted(types[typ].items()):
                val = val.replace("{", "new int[] {") if jt == "int[]" else val
                body.append(f"    public static {jt} {n} = {val};")
            body.append("  }")
        body.append("}\n")
        out = os.path.join(T, "aapt", "r-new", pkg.replace(".", "/"), "R.java")
        os.makedirs(os.path.dirname(out), exist_ok=True)
        open(out, "w").write("\n".join(body))


def compile_res(res, out):
    """aapt2 compile of one res folder into one zip of .flat files."""
    if subprocess.run(["aapt2", "compile", "--no-crunch", "--dir", res, "-o", out]).returncode != 0:
        sys.exit("aapt2 compile failed: " + res)
    return out


def app_res_and_ids(app_res):
    """The app's res without values/public.xml, whose ids go to a --stable-ids file instead: public attrs would be
    split off the private ones (aapt2's ^attr-private type), and every attr keeps its type that way."""
    copy, ids = os.path.join(T, "aapt", "app-res"), os.path.join(T, "aapt", "stable-ids.txt")
    shutil.rmtree(copy, ignore_errors=True)
    shutil.copytree(app_res, copy, ignore=lambda d, fs: ["public.xml"] if os.path.basename(d) == "values" else [])
    public = os.path.join(app_res, "values", "public.xml")
    text = open(public, encoding="utf-8").read() if os.path.exists(public) else ""
    with open(ids, "w") as out:
        for typ, name, value in re.findall(r'<public type="(\w+)" name="([\w.]+)" id="(0x[0-9a-fA-F]+)"', text):
            out.write(f"{APP_PACKAGE}:{typ}/{name} = {value}\n")
    return copy, ids


def run_aapt(libs):
    # aapt2 gives the last of conflicting overlays precedence: the libraries in reverse order (the first one wins, as
    # with aapt v1's -S), then the app
    zips = []
    os.makedirs(os.path.join(T, "aapt", "compiled"), exist_ok=True)
    for name in reversed(libs):
        res, z = rewrite_res(name), os.path.join(T, "aapt", "compiled", name + ".zip")
        if res:
            zips.append(z if os.path.exists(z) else compile_res(res, z))
    manifest = os.environ.get("MANIFEST", os.path.join(ROOT, "src/main/AndroidManifest.xml"))
    app_res = os.environ.get("APP_RES", os.path.join(ROOT, "src/main/res"))
    shutil.rmtree(os.path.join(T, "aapt", "r-new"), ignore_errors=True)
    os.makedirs(os.path.join(T, "aapt", "r-new"), exist_ok=True)
    cmd = ["aapt2", "link", "--auto-add-overlay", "--no-version-vectors", "--manifest", manifest]
    if os.path.isdir(app_res):
        res, ids = app_res_and_ids(app_res)
        zips.append(compile_res(res, os.path.join(T, "aapt", "app.zip")))
        cmd += ["--stable-ids", ids]
    for z in zips:
        cmd += ["-R", z]
    assets = os.path.join(ROOT, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "-I", extra_framework(), "--java", os.path.join(T, "aapt", "r-new"),
            "--output-text-symbols", os.path.join(T, "aapt", "R.txt"), "-o", os.path.join(T, "resources.ap_")]
    if subprocess.run(cmd).returncode != 0:
        sys.exit("aapt failed")
    library_r_classes(libs, os.path.join(T, "aapt", "R.txt"))
    for f in glob.glob(os.path.join(T, "aapt", "r-new", "**", "R.java"), recursive=True):
        dst = os.path.join(T, "aapt", "r", os.path.relpath(f, os.path.join(T, "aapt", "r-new")))
        if not os.path.exists(dst) or open(dst, "rb").read() != open(f, "rb").read():
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            os.replace(f, dst)


def select_sources():
    """Syncs target/selected-src with build-list.txt (paths or globs from the project's root) and the R classes."""
    wanted = {}
    for line in open(os.path.join(ROOT, "build-list.txt")):
        line = line.split("#", 1)[0].strip()
        if not line:
            continue
        matches = glob.glob(os.path.join(ROOT, line), recursive=True)
        if not matches:
            sys.exit(f"build-list.txt: nothing matches {line}")
        for f in matches:
            if f.endswith((".kt", ".java")):
                rel = os.path.relpath(f, ROOT)
                for base in ("src/main/java/", "stubs/"):
                    if rel.startswith(base):
                        wanted[rel[len(base):]] = f
    for f in glob.glob(os.path.join(T, "aapt", "r", "**", "*.java"), recursive=True):
        wanted[os.path.relpath(f, os.path.join(T, "aapt", "r"))] = f
    out = os.path.join(T, "selected-src")
    for f in glob.glob(os.path.join(out, "**", "*.*"), recursive=True):
        if os.path.relpath(f, out) not in wanted:
            os.remove(f)
    for rel, f in wanted.items():
        dst = os.path.join(out, rel)
        if not os.path.exists(dst) or open(dst, "rb").read() != open(f, "rb").read():
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copy2(f, dst)


if __name__ == "__main__":
    main_libs = unpack_aars(os.path.join(T, "aars"), os.path.join(T, "classes"))
    remove_stale_classes(main_libs, os.path.join(T, "classes"))
    unpack_aars(os.path.join(T, "test-aars"), os.path.join(T, "test-classes"), skip=set(main_libs))
    run_aapt(main_libs)
    select_sources()
