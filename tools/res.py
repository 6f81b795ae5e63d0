#!/usr/bin/env python3
"""Build step: copies res/ to OUT and writes OUT/values/public.xml from the R classes.

The first commit's R classes are the one place of resource ids. Every (type, name) that they
give and that res/ defines is pinned to its id; every id name is declared, so that layouts may
use @id/x. Usage: tools/res.py SRC_DIR RES_DIR OUT_DIR
"""
import glob, os, re, shutil, sys
from xml.etree import ElementTree

src, res, out = sys.argv[1:4]
TYPES = {1: "attr", 2: "drawable", 3: "layout", 4: "anim", 5: "xml", 6: "style", 7: "color",
         8: "dimen", 9: "string", 10: "array", 11: "integer", 12: "id"}
ids = {}
for path in glob.glob(os.path.join(src, "**", "R.java"), recursive=True):
    text = open(path, encoding="utf-8").read()
    for cls in re.finditer(r"static\s+final\s+class\s+(\w+)\s*\{(.*?)\n\s*\}", text, re.S):
        kind = cls.group(1)
        for name, value in re.findall(r"int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", cls.group(2)):
            value = int(value, 0)
            if TYPES.get((value >> 16) & 0xff) == kind:
                ids.setdefault((kind, name), value)

if os.path.isdir(out):
    shutil.rmtree(out)
shutil.copytree(res, out)
defined = set()
for path in glob.glob(os.path.join(out, "*", "*")):
    folder = os.path.basename(os.path.dirname(path)).split("-")[0]
    if folder != "values":
        defined.add((folder, os.path.basename(path).split(".")[0]))
        continue
    for el in ElementTree.parse(path).getroot():
        kind = el.tag if el.tag != "item" else el.get("type")
        kind = {"string-array": "array", "integer-array": "array", "declare-styleable": None}.get(kind, kind)
        if kind and el.get("name"):
            defined.add((kind, el.get("name")))
        if el.tag == "declare-styleable":
            defined.update(("attr", a.get("name")) for a in el if a.get("format"))
names = {}
for kind, name in defined:
    names[(kind, name.replace(".", "_"))] = name
lines = []
for (kind, name), value in sorted(ids.items(), key=lambda e: e[1]):
    if kind == "id" or (kind, name) in names:
        lines.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, names.get((kind, name), name), value))
os.makedirs(os.path.join(out, "values"), exist_ok=True)
with open(os.path.join(out, "values", "public.xml"), "w", encoding="utf-8") as f:
    f.write("<resources>\n")
    f.writelines('  <item type="id" name="%s"/>\n' % n for (k, n) in sorted(ids) if k == "id" and (k, n) not in defined)
    f.write("\n".join(lines) + "\n</resources>\n")
