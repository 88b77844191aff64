#!/usr/bin/env python3
"""Computes pending.txt: the source files that the build leaves out because they don't compile yet.

    buildtools/pending.py [--from-scratch] [-- extra mvn args]

Compiles (mvn compile); puts every file that a compiler reports an error in on the list, then every
file that refers to a class that only a listed file declares, and again, until the build is green.
Kotlin compiles first and javac only once Kotlin passes, so the loop goes over both. It starts from
the list as it stands (the list only shrinks by hand, as files are mended), or from nothing.
Each round's compiler output is kept in <build>/pending-logs/.
"""
import os
import re
import subprocess
import sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = 'src/main/java/'
PENDING = os.path.join(ROOT, 'pending.txt')
BUILD = os.environ.get('BUILD_DIR', os.path.join(ROOT, 'target'))
COPY = os.path.join(BUILD, 'src') + '/'
ERROR = re.compile(r'^\[ERROR\] (?:file://)?(/\S+?\.(?:kt|java))(?::\[?\d+[,:]\d+\]?)? (.*)$')


def read_pending():
    if not os.path.exists(PENDING):
        return set()
    return {l.strip() for l in open(PENDING) if l.strip()}


def write_pending(files):
    with open(PENDING, 'w') as out:
        out.writelines(f + '\n' for f in sorted(files))


def strip(text):
    """The code without comments and string literals, where names are looked for."""
    text = re.sub(r'/\*.*?\*/', ' ', text, flags=re.S)
    text = re.sub(r'//[^\n]*', ' ', text)
    return re.sub(r'"(?:\\.|[^"\\\n])*"', '""', text)


def index():
    """Each source file's package, the top-level classes it declares and the names it uses."""
    files = {}
    for d, _, names in os.walk(os.path.join(ROOT, SRC)):
        for f in names:
            if not f.endswith(('.kt', '.java')):
                continue
            path = os.path.relpath(os.path.join(d, f), ROOT)
            text = strip(open(os.path.join(ROOT, path), encoding='utf-8', errors='replace').read())
            m = re.search(r'^\s*package\s+([\w.]+)', text, re.M)
            package = m.group(1) if m else ''
            declared = set(re.findall(r'^(?:[a-z]+\s+)*(?:class|interface|object|enum|@interface|record)\s+(\w+)',
                                      text, re.M))
            imports = re.findall(r'^\s*import\s+(?:static\s+)?([\w.]+)(\.\*)?', text, re.M)
            used = set(re.findall(r'\b[A-Z]\w*', text))
            files[path] = (package, declared, imports, used)
    return files


def dependents(files, pending):
    """The files outside the list that use a class that only listed files declare."""
    declared_by = {}
    for path, (package, declared, _, _) in files.items():
        for name in declared:
            declared_by.setdefault((package, name), set()).add(path)
    missing = {key for key, paths in declared_by.items() if paths <= pending}
    by_package = {}
    for package, name in missing:
        by_package.setdefault(package, set()).add(name)
    found = set()
    for path, (package, _, imports, used) in files.items():
        if path in pending:
            continue
        hit = False
        for imp, star in imports:
            if star:
                if by_package.get(imp, set()) & used:
                    hit = True
            else:
                parts = imp.split('.')
                for k in range(len(parts) - 1, 0, -1):
                    if ('.'.join(parts[:k]), parts[k]) in missing:
                        hit = True
                        break
            if hit:
                break
        if hit or by_package.get(package, set()) & used:
            found.add(path)
    return found


def compile_errors(log, extra):
    result = subprocess.run(['mvn', '-B', 'compile', '-Dbuild.dir=' + BUILD] + extra, cwd=ROOT,
                            capture_output=True, text=True)
    open(log, 'w').write(result.stdout + result.stderr)
    if result.returncode == 0:
        return None
    errors = set()
    for line in result.stdout.splitlines():
        m = ERROR.match(line)
        if m:
            path = m.group(1)
            if path.startswith(COPY):
                errors.add(path[len(COPY):])
            elif path.startswith(ROOT):
                sys.exit('error outside the pending sources, mend it by hand: ' + line)
    if not errors:
        sys.exit('the build failed with no file to list; see ' + log)
    return errors


def main():
    args = sys.argv[1:]
    extra = args[args.index('--') + 1:] if '--' in args else []
    pending = set() if '--from-scratch' in args else read_pending()
    files = index()
    os.makedirs(os.path.join(BUILD, 'pending-logs'), exist_ok=True)
    round_ = 0
    while True:
        while True:
            more = dependents(files, pending)
            if not more:
                break
            pending |= more
        write_pending(pending)
        round_ += 1
        log = os.path.join(BUILD, 'pending-logs', 'round-%02d.txt' % round_)
        errors = compile_errors(log, extra)
        print('round %d: %d pending, %s' % (round_, len(pending),
                                            'green' if errors is None else '%d files with errors' % len(errors)),
              flush=True)
        if errors is None:
            return
        pending |= errors


main()
