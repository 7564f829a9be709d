#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

0. Unpacks the AARs that pom.xml copies to target/aar; their classes.jar and libs/*.jar go
   into target/classes, which the compile and test class paths hold.
1. Links the files of src/main/java that pom.xml lists (build.parts) into target/listed-src.
2. Rewrites copies of the AARs' res/ folders so that Debian's aapt (v1) links them.
3. Links src/main/res and those folders into one resource table with aapt, and writes
   the R classes of the app's packages and of each library package from that table.
4. Writes com/android/tools/test_config.properties, which points Robolectric at the table.
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[1]) if len(sys.argv) > 2 else os.path.join(ROOT, 'target')
JAVA = os.path.join(ROOT, 'src', 'main', 'java')
AAR = os.path.join(TARGET, 'aar')
WORK = os.path.join(TARGET, 'aapt')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGES = ['de.weldetia.konapp', 'de.weldetia.zennolin', 'de.weldetia.calendar']
GIVEN_R = {'de.weldetia.zennolin_api'}  # R.java is in the tree with fixed ids (res/values/public.xml)
LEFT_OUT_RES = {'com.google.android.exoplayer-exoplayer-ui', 'com.google.android.exoplayer-exoplayer-common',
                'androidx.test-monitor'}
ANDROID = '{http://schemas.android.com/apk/res/android}'
AAPT = '{http://schemas.android.com/aapt}'
for p, u in (('android', ANDROID[1:-1]), ('aapt', AAPT[1:-1]), ('app', 'http://schemas.android.com/apk/res-auto'),
             ('tools', 'http://schemas.android.com/tools')):
    ET.register_namespace(p, u)


def glob_re(g):
    out = ''
    i = 0
    while i < len(g):
        if g.startswith('**', i):
            out += '.*'; i += 2
        elif g[i] == '*':
            out += '[^/]*'; i += 1
        elif g[i] == '[' and ']' in g[i:]:
            j = g.index(']', i)
            out += g[i:j + 1]; i = j + 1
        else:
            out += re.escape(g[i]); i += 1
    return re.compile(out + '$')


def link_sources(parts):
    inc = [glob_re(p) for p in parts if not p.startswith('!')]
    exc = [glob_re(p[1:]) for p in parts if p.startswith('!')]
    dest = os.path.join(TARGET, 'listed-src')
    shutil.rmtree(dest, ignore_errors=True)
    n = 0
    for d, _, files in os.walk(JAVA):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), JAVA)
            if not rel.endswith(('.java', '.kt')):
                continue
            if any(r.match(rel) for r in inc) and not any(r.match(rel) for r in exc):
                os.makedirs(os.path.join(dest, os.path.dirname(rel)), exist_ok=True)
                os.symlink(os.path.join(JAVA, rel), os.path.join(dest, rel))
                n += 1
    print(f'prepare: {n} listed source files')


def aar_items():
    pom = open(os.path.join(ROOT, 'pom.xml')).read()
    return re.findall(r'<artifactItem><groupId>(.*?)</groupId><artifactId>(.*?)</artifactId><version>(.*?)</version><type>aar</type>', pom)


def unpack_aars():
    classes = os.path.join(TARGET, 'classes')
    for g, a, v in aar_items():
        dest = os.path.join(AAR, f'{g}-{a}')
        if os.path.exists(os.path.join(dest, '.done')):
            continue
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(os.path.join(AAR, f'{a}-{v}.aar')) as z:
            z.extractall(dest)
        jars = [os.path.join(dest, 'classes.jar')] + sorted(glob.glob(os.path.join(dest, 'libs', '*.jar')))
        for j in jars:
            if os.path.exists(j):
                with zipfile.ZipFile(j) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF/')
                                            or n.endswith('.kotlin_module')])
        open(os.path.join(dest, '.done'), 'w').close()


def aars_in_order():
    """AAR folders, dependents before their dependencies (the order of aapt's -S)."""
    items = aar_items()
    names = {f'{g}-{a}': (g, a, v) for g, a, v in items}
    repo = os.path.expanduser('~/.m2/repository')
    deps = {}
    for n, (g, a, v) in names.items():
        p = os.path.join(repo, *g.split('.'), a, v, f'{a}-{v}.pom')
        t = open(p).read() if os.path.exists(p) else ''
        deps[n] = [f'{dg}-{da}' for dg, da in re.findall(
            r'<dependency>\s*<groupId>(.*?)</groupId>\s*<artifactId>(.*?)</artifactId>', t) if f'{dg}-{da}' in names]
    order, seen = [], set()

    def visit(n):
        if n in seen:
            return
        seen.add(n)
        for d in deps[n]:
            visit(d)
        order.append(n)
    for n in sorted(names):
        visit(n)
    return list(reversed(order))


class LibRewriter:
    """The rewrite that aapt v1 needs (target/aapt/lib-res/<aar>)."""

    def __init__(self):
        self.macros = {}
        self.attrs = set()  # attrs already defined with a format, in aapt's reading order
        self.extra = 0

    def collect(self, res_dirs):
        for res in res_dirs:
            for d in os.listdir(res):
                if d.startswith('values'):
                    for f in os.listdir(os.path.join(res, d)):
                        t = open(os.path.join(res, d, f), encoding='utf-8').read()
                        for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', t, re.S):
                            self.macros[m.group(1)] = m.group(2).strip()

    def expand(self, t):
        for _ in range(5):
            t2 = re.sub(r'@macro/([\w.]+)', lambda m: self.macros[m.group(1)], t)
            if t2 == t:
                break
            t = t2
        return t

    def values(self, t):
        t = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', '', t, flags=re.S)
        t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
        t = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', t)
        root = ET.fromstring(t)
        for el in list(root):
            if el.tag == 'dimen' and el.text and re.fullmatch(r'-?[\d.]+%?', el.text.strip()):
                el.tag = 'item'
                el.set('type', 'dimen')
                el.set('format', 'fraction' if el.text.strip().endswith('%') else 'float')
            elif el.tag == 'attr':
                if self.attr(el):
                    root.remove(el)
            elif el.tag == 'declare-styleable':
                seen = set()
                for a in list(el):
                    if a.tag != 'attr':
                        continue
                    if a.get('name') in seen:
                        el.remove(a); continue
                    seen.add(a.get('name'))
                    if a.get('name', '').startswith('android:'):
                        a.attrib.pop('format', None)
                    else:
                        self.attr(a)
        return ET.tostring(root, encoding='unicode')

    def attr(self, a):
        name = a.get('name')
        if not (a.get('format') or len(a)):
            return
        if name in self.attrs:
            a.attrib.pop('format', None)
            for c in list(a):
                a.remove(c)
            return True
        self.attrs.add(name)

    def inline(self, path, res, t):
        """Moves each <aapt:attr> child into a file of its own."""
        if 'aapt:attr' not in t:
            return t
        root = ET.fromstring(t)
        base = os.path.splitext(os.path.basename(path))[0]

        def walk(el):
            for c in list(el):
                if c.tag == AAPT + 'attr':
                    child = list(c)[0]
                    walk(child)
                    kind = 'animator' if child.tag in ('objectAnimator', 'set', 'animator', 'propertyValuesHolder') else 'drawable'
                    self.extra += 1
                    name = f'{base}__{self.extra}'
                    os.makedirs(os.path.join(res, kind), exist_ok=True)
                    with open(os.path.join(res, kind, name + '.xml'), 'w', encoding='utf-8') as f:
                        f.write(ET.tostring(child, encoding='unicode'))
                    el.set(ANDROID + c.get('name').split(':')[1], f'@{kind}/{name}')
                    el.remove(c)
                else:
                    walk(c)
        walk(root)
        return ET.tostring(root, encoding='unicode')

    def copy(self, src, dest):
        for d in sorted(os.listdir(src)):
            os.makedirs(os.path.join(dest, d), exist_ok=True)
            for f in sorted(os.listdir(os.path.join(src, d))):
                s, o = os.path.join(src, d, f), os.path.join(dest, d, f)
                if not f.endswith('.xml'):
                    shutil.copyfile(s, o); continue
                t = self.expand(open(s, encoding='utf-8').read())
                if d.startswith('values'):
                    t = self.values(t)
                else:
                    t = re.sub(r'"@id/', '"@+id/', t)
                    t = self.inline(o, dest, t)
                with open(o, 'w', encoding='utf-8') as fh:
                    fh.write(t)


def framework_stub():
    """A resource package 'android' with the API-31 entries that framework-res.apk (API 29) lacks."""
    d = os.path.join(WORK, 'android31')
    shutil.rmtree(d, ignore_errors=True)
    os.makedirs(os.path.join(d, 'res', 'values'))
    entries = [l.split() for l in open(os.path.join(ROOT, 'tools', 'framework-api31.txt')) if l.strip()]
    body = ''.join(f'<attr name="{n}" format="reference|color|integer"/>' if t == 'attr' else f'<color name="{n}">#000000</color>'
                   for t, n, _ in entries)
    pub = ''.join(f'<public type="{t}" name="{n}" id="{i}"/>' for t, n, i in entries)
    open(os.path.join(d, 'res', 'values', 'values.xml'), 'w').write(f'<resources>{body}</resources>')
    open(os.path.join(d, 'res', 'values', 'public.xml'), 'w').write(f'<resources>{pub}</resources>')
    open(os.path.join(d, 'AndroidManifest.xml'), 'w').write('<manifest package="android"/>')
    apk = os.path.join(d, 'android31.apk')
    subprocess.run(['aapt', 'package', '-f', '-x', '-M', os.path.join(d, 'AndroidManifest.xml'), '-S',
                    os.path.join(d, 'res'), '-F', apk], check=True, stdout=subprocess.DEVNULL)
    return apk


def read_symbols(path):
    """R.txt: {(type, name): (javatype, value)} in file order."""
    syms = {}
    for line in open(path):
        jt, ty, name, val = line.rstrip('\n').split(' ', 3)
        syms[(ty, name)] = (jt, val)
    return syms


def write_r(pkg, syms, gen):
    types = {}
    for (ty, name), (jt, val) in syms.items():
        types.setdefault(ty, []).append((jt, name, val))
    out = [f'package {pkg};\n\npublic final class R {{\n  private R() {{}}\n']
    for ty in sorted(types):
        out.append(f'  public static final class {ty} {{\n    private {ty}() {{}}\n')
        for jt, name, val in types[ty]:
            if jt == 'int[]':
                out.append(f'    public static final int[] {name} = {val};\n')
            else:
                out.append(f'    public static final int {name} = {val};\n')
        out.append('  }\n')
    out.append('}\n')
    d = os.path.join(gen, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w').write(''.join(out))


def digest(paths):
    h = hashlib.sha1()
    for p in paths:
        for d, _, files in sorted(os.walk(p)) if os.path.isdir(p) else [(os.path.dirname(p), [], [os.path.basename(p)])]:
            for f in sorted(files):
                fp = os.path.join(d, f)
                h.update(fp.encode())
                h.update(open(fp, 'rb').read())
    return h.hexdigest()


def resources():
    manifest = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
    app_res = os.path.join(ROOT, 'src', 'main', 'res')
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    apk = os.path.join(WORK, 'resources.ap_')
    order = [n for n in aars_in_order() if n not in LEFT_OUT_RES and os.path.isdir(os.path.join(AAR, n, 'res'))
             and os.listdir(os.path.join(AAR, n, 'res'))]
    stamp = os.path.join(WORK, 'stamp')
    key = digest([manifest, app_res, os.path.join(ROOT, 'tools')]) + str(aar_items())
    if os.path.exists(stamp) and open(stamp).read() == key and os.path.isdir(gen):
        print('prepare: resources up to date')
        return apk, manifest
    shutil.rmtree(WORK, ignore_errors=True)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(WORK)
    rw = LibRewriter()
    rw.collect([os.path.join(AAR, n, 'res') for n in order])
    # aapt reads the last -S folder first: an attr keeps the format that it meets first.
    lib_dirs = []
    for n in reversed(order):
        dest = os.path.join(WORK, 'lib-res', n)
        rw.copy(os.path.join(AAR, n, 'res'), dest)
        lib_dirs.insert(0, dest)
    stub = framework_stub()
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-S', app_res]
    for d in lib_dirs:
        cmd += ['-S', d]
    symdir = os.path.join(WORK, 'symbols')
    os.makedirs(symdir)
    cmd += ['-I', stub, '-I', FRAMEWORK, '-J', os.path.join(WORK, 'j'), '-F', apk, '--output-text-symbols', symdir]
    os.makedirs(os.path.join(WORK, 'j'))
    r = subprocess.run(cmd, capture_output=True, text=True)
    errs = [l for l in r.stderr.splitlines() if 'is beyond type entryCount' not in l and 'warning' not in l.lower()]
    if r.returncode:
        print('\n'.join(errs), file=sys.stderr)
        sys.exit('prepare: aapt failed')
    syms = read_symbols(os.path.join(symdir, 'R.txt'))
    for pkg in APP_PACKAGES:
        write_r(pkg, syms, gen)
    # Each library package's R: its own names, with the ids of the one table.
    done = set(APP_PACKAGES) | GIVEN_R
    for n in order + [f'{g}-{a}' for g, a, _ in aar_items() if f'{g}-{a}' not in order]:
        rtxt, man = os.path.join(AAR, n, 'R.txt'), os.path.join(AAR, n, 'AndroidManifest.xml')
        if not (os.path.exists(rtxt) and os.path.exists(man)) or n in LEFT_OUT_RES:
            continue
        pkg = re.search(r'package="([^"]+)"', open(man).read()).group(1)
        own = {k: syms[k] for k in read_symbols(rtxt) if k in syms}
        if pkg in done or not own:
            continue
        done.add(pkg)
        write_r(pkg, own, gen)
    open(stamp, 'w').write(key)
    print(f'prepare: resource table linked, R for {len(done) - 1} packages')
    return apk, manifest


def main():
    parts = [p for p in sys.argv[-1].split() if p]
    unpack_aars()
    link_sources(parts)
    apk, manifest = resources()
    cfg = os.path.join(TARGET, 'generated-test-resources', 'robolectric', 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        f.write(f'android_resource_apk={apk}\nandroid_merged_manifest={manifest}\n'
                f'android_merged_assets={os.path.join(ROOT, "src", "main", "assets")}\n'
                f'android_custom_package=de.weldetia.konapp\n')


if __name__ == '__main__':
    main()
