#!/usr/bin/env python3
"""The Android half of the Maven build, which Maven alone can't do.

    android.py <project dir> <build dir> <framework-res.apk> <android-all.jar>

1. Takes each AAR that Maven copied to <build>/aar apart: classes.jar and libs/*.jar into
   <build>/lib-classes (test-only AARs into <build>/test-classes), res/ aside for step 2.
2. Merges src/main/res with the AARs' res/ (the app's resources first, then the libraries') into one
   folder, as the Android build's resource merger does, leaving out what Debian's aapt (Android 10)
   can't compile: android: attributes that its framework-res.apk doesn't know.
   Merges the AARs' manifests into the app's, as the Android build's manifest merger does (their
   components, meta-data and permissions; the app's tools:node="remove" takes one out).
3. Runs aapt: R.java for the app's R packages and every library package, and resources.ap_, the
   packed resources that Robolectric loads (com/android/tools/test_config.properties names them).
4. Puts the newer android: attributes that step 2 took out of the styleables back into R, with the
   ids that android-all gives them, so the libraries' R.styleable indexes stay whole, and compiles R
   into <build>/lib-classes.
5. Makes <build>/classes hold <build>/lib-classes and nothing else, so that no class of a file that
   has since been left out of the build (pending.txt) stays there to hide it. The compilers then
   write the app's classes beside them.
"""
import hashlib
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

project, build, framework_res, android_all = sys.argv[1:5]
AAR_DIR = os.path.join(build, 'aar')
TEST_AARS = ('androidx.test.', )
APP_RES = os.path.join(project, 'src/main/res')
MANIFEST = os.path.join(project, 'src/main/AndroidManifest.xml')
MERGED = os.path.join(build, 'res-merged')
GEN = os.path.join(build, 'generated-sources/r')
LIB = os.path.join(build, 'lib-classes')
MERGED_MANIFEST = os.path.join(build, 'AndroidManifest.xml')
TOOLS = '{http://schemas.android.com/tools}'
APK = os.path.join(build, 'resources.ap_')
# The R packages that the app's sources import, besides the manifest's own.
APP_R_PACKAGES = [
    'app', 'app.style', 'com.lanretix.android.ast',
    'com.lanretix.naviwalkplus.appwidget', 'com.lanretix.naviwalkplus.diagram',
    'com.lanretix.naviwalkplus.map', 'com.lanretix.naviwalkplus.mapdomain',
    'com.lanretix.naviwalkplus.mapui', 'com.lanretix.naviwalkplus.menu',
    'com.lanretix.naviwalkplus.mypage', 'com.lanretix.naviwalkplus.poi',
    'com.lanretix.naviwalkplus.route', 'com.lanretix.naviwalkplus.uicommon',
]
ANDROID = '{http://schemas.android.com/apk/res/android}'
for prefix, uri in [('android', 'http://schemas.android.com/apk/res/android'),
                    ('app', 'http://schemas.android.com/apk/res-auto'),
                    ('tools', 'http://schemas.android.com/tools'),
                    ('aapt', 'http://schemas.android.com/aapt'),
                    ('xliff', 'urn:oasis:names:tc:xliff:document:1.2')]:
    ET.register_namespace(prefix, uri)


def aars():
    return sorted(f for f in os.listdir(AAR_DIR) if f.endswith('.aar'))


def stamp():
    h = hashlib.sha1()
    h.update(open(__file__, 'rb').read())
    for f in aars():
        h.update(f.encode())
    for root in (APP_RES,):
        for d, _, files in sorted(os.walk(root)):
            for f in sorted(files):
                p = os.path.join(d, f)
                h.update(p.encode())
                h.update(open(p, 'rb').read())
    if os.path.exists(MANIFEST):
        h.update(open(MANIFEST, 'rb').read())
    return h.hexdigest()


def unpack():
    """Step 1: classes out of the AARs; res/ and the package name kept for the merge."""
    libs = []
    manifests = []
    for name in aars():
        base = name[:-4]
        test = name.startswith(TEST_AARS)
        dest = os.path.join(build, 'test-classes') if test else LIB
        os.makedirs(dest, exist_ok=True)
        with zipfile.ZipFile(os.path.join(AAR_DIR, name)) as aar:
            for entry in aar.namelist():
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    with aar.open(entry) as jar_file:
                        data = jar_file.read()
                    tmp = os.path.join(build, 'aar-jar.tmp')
                    open(tmp, 'wb').write(data)
                    with zipfile.ZipFile(tmp) as jar:
                        for member in jar.namelist():
                            if member.endswith('/') or member.startswith('META-INF/') and (
                                    member.endswith(('.SF', '.RSA', '.DSA', 'MANIFEST.MF'))) \
                                    or member == 'module-info.class':
                                continue
                            jar.extract(member, dest)
                    os.remove(tmp)
            if test:
                continue
            manifests.append(aar.read('AndroidManifest.xml').decode('utf-8'))
            package = re.search(r'package="([^"]+)"', manifests[-1]).group(1)
            res = [e for e in aar.namelist() if e.startswith('res/') and not e.endswith('/')]
            if res:
                out = os.path.join(build, 'aar-res', base)
                shutil.rmtree(out, ignore_errors=True)
                for e in res + [e for e in aar.namelist() if e == 'R.txt']:
                    aar.extract(e, out)
                libs.append((package, os.path.join(out, 'res'), os.path.join(out, 'R.txt')))
    return libs, manifests


def merge_manifests(manifests):
    """Step 2's manifest half: each library element that the app's manifest doesn't have (by tag
    and android:name) joins it; where the app has it, their children merge the same way; an app
    element with tools:node="remove" keeps the library's out. ${applicationId} is the app's package."""
    text = open(MANIFEST, encoding='utf-8').read()
    package = re.search(r'package="([^"]+)"', text).group(1)
    app = ET.fromstring(text.replace('${applicationId}', package))

    def key(e):
        return e.tag, e.get(ANDROID + 'name')

    def merge(into, other):
        have = {key(c): c for c in into}
        for child in other:
            if key(child)[1] is None or child.tag in ('uses-sdk', 'uses-feature'):
                continue
            mine = have.get(key(child))
            if mine is None:
                into.append(child)
                have[key(child)] = child
            elif mine.get(TOOLS + 'node') != 'remove':
                merge(mine, child)

    for text in manifests:
        lib = ET.fromstring(text.replace('${applicationId}', package))
        merge(app, [e for e in lib if e.tag in ('uses-permission', 'permission')])
        for application in lib.findall('application'):
            merge(app.find('application'), application)

    def strip(e):
        for child in list(e):
            if child.get(TOOLS + 'node') == 'remove':
                e.remove(child)
            else:
                strip(child)
        for attr in [a for a in e.attrib if a.startswith(TOOLS)]:
            del e.attrib[attr]
    strip(app)
    ET.ElementTree(app).write(MERGED_MANIFEST, encoding='utf-8', xml_declaration=True)


def framework_names():
    """Every (type, name) that framework-res.apk holds."""
    out = subprocess.run(['aapt', 'dump', 'resources', framework_res], capture_output=True, text=True).stdout
    return set(re.findall(r'^\s+spec resource 0x[0-9a-f]+ android:(\w+)/(\S+?):', out, re.M))


def android_all_attrs():
    """android.R.attr of android-all: name -> id, for the attributes newer than framework-res.apk."""
    out = subprocess.run(['javap', '-constants', '-cp', android_all, 'android.R$attr'],
                         capture_output=True, text=True).stdout
    return {m.group(1): int(m.group(2)) for m in re.finditer(r'int (\w+) = (-?\d+);', out)}


class Merger:
    """Step 2: the Android build's resource merge, first definition wins (the app's come first)."""

    def __init__(self, known):
        self.known = known
        self.values = {}      # qualifier -> {(kind, name): element}
        self.attrs = {}       # qualifier -> {name: element that defines the attr}
        self.files = {}       # relative path -> source path
        self.dropped = {}     # styleable -> [android attr names taken out]
        self.macros = {}      # aapt2's <macro>s, which aapt doesn't have: written out where used
        self.ids = set()      # every @id/ that the files name, declared once, as aapt wants
        self.app = False      # True while the app's own res/ is read: only its <public>s are kept

    def knows(self, name):
        return ('attr', name) in self.known

    def add(self, res):
        self.app = res == APP_RES
        for folder in sorted(os.listdir(res)):
            path = os.path.join(res, folder)
            version = re.search(r'-v(\d+)$', folder)
            if not os.path.isdir(path) or version and int(version.group(1)) > 29:
                continue  # for Android 11 and newer, which framework-res.apk doesn't know
            for f in sorted(os.listdir(path)):
                src = os.path.join(path, f)
                if folder.split('-')[0] == 'values':
                    self.add_values(folder, src)
                else:  # aapt knows no navigation type: the graphs go in as xml (NavInflater reads either)
                    self.files.setdefault(os.path.join(re.sub(r'^navigation', 'xml', folder), f), src)

    def add_values(self, folder, src):
        values = self.values.setdefault(folder, {})
        attrs = self.attrs.setdefault(folder, {})
        for e in ET.parse(src).getroot():
            if e.tag == 'public' and self.app:  # the app's res/values/public.xml pins ids
                if e.get('type') == 'navigation':
                    e.set('type', 'xml')
                values.setdefault(('public', e.get('type') + '/' + e.get('name')), e)
                continue
            if not isinstance(e.tag, str) or e.tag in ('eat-comment', 'public', 'overlayable',
                                                       'staging-public-group', 'staging-public-group-final'):
                continue
            name = e.get('name')
            if e.tag == 'macro':
                self.macros.setdefault(name, (e.text or '').strip())
                continue
            if e.tag == 'attr':
                if not name.startswith('android:') and (e.get('format') or len(e)):
                    attrs.setdefault(name, e)
                if not name.startswith('android:'):
                    values.setdefault(('attr', name), ET.Element('attr', {'name': name}))
                continue
            if e.tag == 'declare-styleable':
                styleable = values.setdefault(('styleable', name), ET.Element('declare-styleable', {'name': name}))
                have = {c.get('name') for c in styleable}
                for child in e:
                    if child.tag != 'attr':
                        continue
                    attr = child.get('name')
                    if attr.startswith('android:') and not self.knows(attr[8:]):
                        self.dropped.setdefault(name, [])
                        if attr[8:] not in self.dropped[name]:
                            self.dropped[name].append(attr[8:])
                        continue
                    if not attr.startswith('android:'):
                        if child.get('format') or len(child):
                            attrs.setdefault(attr, child)
                        values.setdefault(('attr', attr), ET.Element('attr', {'name': attr}))
                    if attr not in have:
                        styleable.append(ET.Element('attr', {'name': attr}))
                        have.add(attr)
                continue
            if e.tag == 'id':  # aapt2's short form
                e = ET.Element('item', {'type': 'id', 'name': name})
            if e.tag == 'dimen' and (e.text or '').strip().endswith('%'):  # aapt wants a fraction's format said
                text = e.text
                e = ET.Element('item', {'type': 'dimen', 'name': name, 'format': 'fraction'})
                e.text = text
            kind = e.get('type') if e.tag == 'item' else e.tag
            if kind in ('string-array', 'integer-array'):
                kind = 'array'
            self.strip(e)
            values.setdefault((kind, name), e)

    def strip(self, e):
        """Take out style items and attributes that name android: attributes aapt doesn't know."""
        for item in list(e):
            name = item.get('name') or ''
            if item.tag == 'item' and name.startswith('android:') and not self.knows(name[8:]):
                e.remove(item)

    def expand(self, text):
        for _ in range(5):
            text = re.sub(r'@macro/(\w+)', lambda m: self.macros.get(m.group(1), m.group(0)), text)
        self.ids.update(re.findall(r'@\+?id/(\w+)', text))
        return text

    @staticmethod
    def unwrap(text):
        """A data-binding layout (<layout><data/>root</layout>) as the data-binding compiler leaves
        it for aapt: its root view alone. The views carry their binding tags in the source."""
        root = ET.fromstring(text)
        if root.tag != 'layout':
            return text
        view = next(e for e in root if e.tag != 'data')
        return '<?xml version="1.0" encoding="utf-8"?>\n' + ET.tostring(view, encoding='unicode')

    def write(self):
        shutil.rmtree(MERGED, ignore_errors=True)
        texts = {}
        for rel, src in self.files.items():
            if src.endswith('.xml'):
                text = open(src, encoding='utf-8').read()
                text = re.sub(r'\s+android:(\w+)="[^"]*"',
                              lambda m: m.group(0) if self.knows(m.group(1)) else '', text)
                texts[rel] = self.unwrap(self.expand(text)) if rel.startswith('layout') else self.expand(text)
        for folder, values in self.values.items():
            for e in values.values():
                for node in e.iter():
                    if node.text:
                        node.text = self.expand(node.text)
        values = self.values.setdefault('values', {})
        for name in sorted(self.ids):
            values.setdefault(('id', name), ET.Element('item', {'type': 'id', 'name': name}))
        for folder, values in self.values.items():
            root = ET.Element('resources')
            attrs = self.attrs.get(folder, {})
            for (kind, name), e in values.items():
                if kind == 'attr' and name in attrs:
                    e = ET.Element('attr', dict(attrs[name].attrib))
                    e.extend(list(attrs[name]))
                root.append(e)
            os.makedirs(os.path.join(MERGED, folder), exist_ok=True)
            ET.ElementTree(root).write(os.path.join(MERGED, folder, 'values.xml'), encoding='utf-8',
                                       xml_declaration=True)
        for rel, src in self.files.items():
            dest = os.path.join(MERGED, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            if rel in texts:
                open(dest, 'w', encoding='utf-8').write(texts[rel])
            else:
                shutil.copyfile(src, dest)


def read_symbols(path):
    """aapt's R.txt: [(java type, resource type, name, value text)]."""
    rows = []
    for line in open(path):
        m = re.match(r'(int(?:\[\])?) (\w+) (\w+) (.*)', line.strip())
        if m:
            rows.append(m.groups())
    return rows


def patch_styleables(rows, dropped, ids):
    """Step 4: each android: attribute taken out of a styleable goes back into its R arrays.
    In R.txt a styleable's index fields follow its array."""
    for styleable, names in dropped.items():
        at = next((k for k, r in enumerate(rows) if r[:3] == ('int[]', 'styleable', styleable)), None)
        if at is None:
            continue
        end = at + 1
        while end < len(rows) and rows[end][:2] == ('int', 'styleable'):
            end += 1
        old = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', rows[at][3])]
        index = {int(v): n for _, _, n, v in rows[at + 1:end]}
        entries = [(old[k], index.get(k)) for k in range(len(old))]
        entries += [(ids[n], styleable + '_android_' + n) for n in names if n in ids]
        entries.sort(key=lambda x: x[0] & 0xffffffff)
        rows[at:end] = [('int[]', 'styleable', styleable,
                         '{ %s }' % ', '.join('0x%08x' % (v & 0xffffffff) for v, _ in entries))] + \
            sorted(('int', 'styleable', n, str(k)) for k, (_, n) in enumerate(entries) if n)


def write_r(package, rows, only=None):
    """R.java of one package: every symbol, or those a library's own R.txt names."""
    types = {}
    for j, t, n, v in rows:
        if only is None or (t, n) in only:
            types.setdefault(t, []).append('        public static final %s %s = %s;' % (j, n, v))
    path = os.path.join(GEN, package.replace('.', '/'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as out:
        out.write('/* Made by buildtools/android.py from aapt\'s symbols. */\npackage %s;\n\n'
                  'public final class R {\n' % package)
        for t, fields in types.items():
            out.write('    public static final class %s {\n%s\n    }\n' % (t, '\n'.join(fields)))
        out.write('}\n')


def sync_classes():
    """Step 5."""
    classes = os.path.join(build, 'classes')
    keep = set()
    for d, _, files in os.walk(LIB):
        for f in files:
            src = os.path.join(d, f)
            rel = os.path.relpath(src, LIB)
            keep.add(rel)
            dest = os.path.join(classes, rel)
            if not os.path.exists(dest) or os.path.getmtime(dest) < os.path.getmtime(src):
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                shutil.copy2(src, dest)
    for d, _, files in os.walk(classes):
        for f in files:
            path = os.path.join(d, f)
            if os.path.relpath(path, classes) not in keep:
                os.remove(path)


def main():
    key = stamp()
    stamp_file = os.path.join(build, 'android.stamp')
    if not (os.path.exists(stamp_file) and open(stamp_file).read() == key and os.path.exists(APK)):
        build_lib()
        open(stamp_file, 'w').write(key)
    sync_classes()


def build_lib():
    shutil.rmtree(LIB, ignore_errors=True)
    libs, manifests = unpack()
    merge_manifests(manifests)
    merger = Merger(framework_names())
    if os.path.isdir(APP_RES):
        merger.add(APP_RES)
    for _, res, _ in libs:
        merger.add(res)
    merger.write()
    shutil.rmtree(GEN, ignore_errors=True)
    tmp = os.path.join(build, 'aapt-out')
    shutil.rmtree(tmp, ignore_errors=True)
    os.makedirs(tmp)
    cmd = ['aapt', 'package', '-f', '-m', '--no-crunch', '--auto-add-overlay', '-M', MERGED_MANIFEST,
           '-S', MERGED, '-I', framework_res, '-J', tmp, '-F', APK, '--output-text-symbols', tmp]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit('aapt failed')
    rows = read_symbols(os.path.join(tmp, 'R.txt'))
    patch_styleables(rows, merger.dropped, android_all_attrs())
    package = re.search(r'package="([^"]+)"', open(MANIFEST).read()).group(1)
    for p in [package] + APP_R_PACKAGES:
        write_r(p, rows)
    for p, res, symbols in libs:
        only = None
        if os.path.exists(symbols):
            only = {(t, n) for _, t, n, _ in read_symbols(symbols)}
        write_r(p, rows, only)
    sources = [os.path.join(d, f) for d, _, fs in os.walk(GEN) for f in fs]
    result = subprocess.run(['javac', '-nowarn', '-J-Xmx2g', '-d', LIB, '-cp', android_all] + sources,
                            capture_output=True, text=True)
    if result.returncode:
        sys.exit(result.stdout + result.stderr)
    config = os.path.join(LIB, 'com/android/tools/test_config.properties')
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, 'w') as out:
        out.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n'
                  % (APK, MERGED_MANIFEST, package))


main()
