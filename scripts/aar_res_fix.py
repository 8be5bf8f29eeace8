#!/usr/bin/env python3
"""Make AAR resources digestible for Debian's aapt, which links against an API-29 framework-res.apk.

pre  <framework-attrs.txt> <res dir>...: drop references to framework attrs newer than that
     framework (e.g. android:lStar, API 31) from values*.xml, and rewrite aapt2-only <id name=".."/> tags: <attr name="android:X"/> inside
     <declare-styleable>, and <item name="android:X"> in styles. Records what it dropped.
post <gen dir>: for each dropped styleable attr, add the field Styleable_android_X to every
     generated R.java, aliased to Styleable_X (the library's own attr of that name) when it
     exists, so library bytecode that reads R.styleable.X_android_X still links.
"""
import os, re, sys, json
REC = os.environ.get('AAR_FIX_RECORD', 'target/aar-res-fix.json')

ATTR_RE = re.compile(r'<attr\b([^>]*?)(?:/>|>(.*?)</attr>)', re.S)
STYLEABLE_RE = re.compile(r'<declare-styleable\b.*?</declare-styleable>', re.S)

def dedupe_attrs(dirs):
    """aapt1 rejects a second definition of an attr with enum/flag values ('already defined
    with incompatible format'), e.g. when androidx and android.support libraries both define
    fontProviderFetchStrategy. Keep the first definition (in -S order), turn later ones into
    plain references inside <declare-styleable>, drop them at top level."""
    defined = set(); n = 0
    for d in dirs:
        for root, _, files in os.walk(d):
            if not os.path.basename(root).startswith('values'): continue
            for f in sorted(files):
                if not f.endswith('.xml'): continue
                p = os.path.join(root, f); s = open(p, encoding='utf-8').read()
                spans = [m.span() for m in STYLEABLE_RE.finditer(s)]
                local = set()
                def repl(m):
                    nonlocal n
                    attrs, body = m.group(1), m.group(2)
                    nm = re.search(r'name="([^"]+)"', attrs)
                    if not nm or nm.group(1).startswith('android:'): return m.group(0)
                    name = nm.group(1)
                    is_def = 'format=' in attrs or (body and ('<enum' in body or '<flag' in body))
                    if not is_def: return m.group(0)
                    if name in defined and name not in local:
                        n += 1
                        inside = any(a <= m.start() < b for a, b in spans)
                        return '<attr name="%s"/>' % name if inside else ''
                    local.add(name); return m.group(0)
                s2 = ATTR_RE.sub(repl, s)
                defined |= local
                if s2 != s: open(p, 'w', encoding='utf-8').write(s2)
    print('aar_res_fix: %d duplicate attr definitions turned into references' % n)

def pre(attrs_file, dirs):
    dedupe_attrs(dirs)
    known = set(open(attrs_file).read().split())
    dropped = set()
    for d in dirs:
        for root, _, files in os.walk(d):
            if not os.path.basename(root).startswith('values'):
                continue
            for f in files:
                if not f.endswith('.xml'):
                    continue
                p = os.path.join(root, f)
                s = open(p, encoding='utf-8').read()
                out, cur, changed = [], None, False
                for line in s.splitlines(keepends=True):
                    m = re.search(r'<declare-styleable\s+name="([^"]+)"', line)
                    if m: cur = m.group(1)
                    if '</declare-styleable>' in line: pass
                    m = re.search(r'<attr\s+name="android:(\w+)"\s*/>', line)
                    if m and m.group(1) not in known and cur:
                        dropped.add((cur.replace('.', '_'), m.group(1))); changed = True; continue
                    m = re.search(r'<item\s+name="android:(\w+)"', line)
                    if m and m.group(1) not in known and '</item>' in line:
                        changed = True; continue
                    if '</declare-styleable>' in line: cur = None
                    # a format on a framework attr inside a styleable re-defines it for aapt1
                    line2 = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:\w+)"\s*/>', r'<attr name="\1"/>', line)
                    if line2 != line: changed = True; line = line2
                    # aapt2-only shorthand <id name="x"/> -> aapt1 form
                    m2 = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', line)
                    if m2 != line: changed = True; line = m2
                    out.append(line)
                if changed:
                    open(p, 'w', encoding='utf-8').write(''.join(out))
    json.dump(sorted(dropped), open(REC, 'w'))
    print('aar_res_fix: dropped %d styleable attrs newer than the framework: %s' % (len(dropped), sorted({a for _, a in dropped})))

def post(gen):
    dropped = json.load(open(REC)) if os.path.exists(REC) else []
    for root, _, files in os.walk(gen):
        for f in files:
            if f != 'R.java': continue
            p = os.path.join(root, f); s = open(p).read(); n = 0
            for sty, a in dropped:
                field = '%s_android_%s' % (sty, a)
                if re.search(r'\b%s\s*=' % field, s): continue
                alias = '%s_%s' % (sty, a)
                m = re.search(r'public static final int %s\s*=[^;]*;\n' % alias, s)
                if m:  # declare right after the aliased field (no forward reference)
                    s = s[:m.end()] + '        public static final int %s=%s;\n' % (field, alias) + s[m.end():]; n += 1
            open(p, 'w').write(s)

if __name__ == '__main__':
    if sys.argv[1] == 'pre': pre(sys.argv[2], sys.argv[3:])
    else: post(sys.argv[2])
