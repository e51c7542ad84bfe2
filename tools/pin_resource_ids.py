#!/usr/bin/env python3
"""Run after adding resources. Regenerates src/main/res/values/public.xml and ids.xml from what res/ declares,
pinning each resource to its id in the checked-in R.java. Run from the project root."""
import os, re
R = open('src/main/java/com/melvavan/R.java').read()
ids = {}
for m in re.finditer(r'public static final class (\w+) \{(.*?)\n    \}', R, re.S):
    t = m.group(1)
    if t == 'styleable': continue
    for n, v in re.findall(r'public static final int (\w+)=(0x[0-9a-f]+);', m.group(2)):
        ids[(t, n)] = v
res = 'src/main/res'
declared = set()
plus_ids = set()
for d in os.listdir(res):
    path = os.path.join(res, d)
    t = d.split('-')[0]
    for f in os.listdir(path):
        fp = os.path.join(path, f)
        txt = open(fp, errors='ignore').read() if f.endswith('.xml') else ''
        plus_ids.update(re.findall(r'@\+id/(\w+)', txt))
        if t == 'values':
            if f in ('public.xml', 'ids.xml'): continue
            for tag, name in re.findall(r'<(string|color|style|dimen|bool|integer|string-array|integer-array|array|attr|plurals)\s+name="([\w.]+)"', txt):
                tt = {'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
                declared.add((tt, name))
            for tt, name in re.findall(r'<item\s+type="(\w+)"\s+name="(\w+)"', txt):
                declared.add((tt, name))
            for name, tt in re.findall(r'<item\s+name="(\w+)"\s+type="(\w+)"', txt):
                declared.add((tt, name))
        else:
            declared.add((t, f.split('.')[0]))
# ids made by @+id get a plain declaration so that aapt1 accepts their public ids
id_items = sorted(i for i in plus_ids if ('id', i) in ids and ('id', i) not in declared)
with open(os.path.join(res, 'values/ids.xml'), 'w') as o:
    o.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for i in id_items:
        o.write('    <item type="id" name="%s"/>\n' % i)
    o.write('</resources>\n')
declared.update(('id', i) for i in id_items)
missing = []
with open(os.path.join(res, 'values/public.xml'), 'w') as o:
    o.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Pins each resource to its id in the checked-in R.java. -->\n<resources>\n')
    for t, n in sorted(declared):
        v = ids.get((t, n.replace('.', '_')))
        if v is None:
            missing.append((t, n)); continue
        if v.startswith('0x7f01'):  # anim: aapt1 wants attr at 0x01; swapped back after packing
            v = '0x7f0e' + v[6:]
        o.write('    <public type="%s" name="%s" id="%s"/>\n' % (t, n, v))
    o.write('</resources>\n')
for t, n in missing:
    print('not in R.java:', t, n)
