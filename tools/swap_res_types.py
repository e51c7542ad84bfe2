#!/usr/bin/env python3
"""Swaps two resource type ids in an aapt-built package and in the R classes aapt wrote.

The checked-in R.java numbers anim as type 0x01, but Debian's aapt1 insists that type 0x01 is
attr. The build therefore pins anim to a type id that R.java leaves free, lets aapt put attr
first, and afterwards swaps the two ids everywhere a resource id of the package appears: the
table's type chunks, type-name pool, bag parents and keys, typed values, and the compiled XML
files' attribute maps and values.

usage: swap_res_types.py PACKAGE.ap_ TYPE_A TYPE_B [GENERATED_SOURCE_DIR]
"""
import os, re, struct, sys, zipfile

REFERENCE_TYPES = (0x01, 0x02, 0x07, 0x08)  # reference, attribute, dynamic reference/attribute


def swapper(a, b):
    def fix(res_id):
        if res_id >> 24 == 0x7f:
            t = (res_id >> 16) & 0xff
            if t in (a, b):
                return (res_id & 0xff00ffff) | ((b if t == a else a) << 16)
        return res_id
    return fix


def fix_u32(buf, off, fix):
    struct.pack_into('<I', buf, off, fix(struct.unpack_from('<I', buf, off)[0]))


def fix_value(buf, off, fix):  # Res_value: u16 size, u8 res0, u8 dataType, u32 data
    if buf[off + 3] in REFERENCE_TYPES:
        fix_u32(buf, off + 4, fix)


def chunks(buf, start, end):
    while start < end:
        ctype, header_size, size = struct.unpack_from('<HHI', buf, start)
        yield start, ctype, header_size, size
        start += size


def fix_type_chunk(buf, pos, header_size, a, b, fix):
    t = buf[pos + 8]
    buf[pos + 8] = b if t == a else a if t == b else t
    count, entries_start = struct.unpack_from('<II', buf, pos + 12)
    for i in range(count):
        offset = struct.unpack_from('<I', buf, pos + header_size + 4 * i)[0]
        if offset == 0xffffffff:
            continue
        entry = pos + entries_start + offset
        size, flags = struct.unpack_from('<HH', buf, entry)
        if flags & 0x0001:  # a bag: parent, then (key, value) pairs
            fix_u32(buf, entry + 8, fix)
            pairs = struct.unpack_from('<I', buf, entry + 12)[0]
            for j in range(pairs):
                m = entry + size + 12 * j
                fix_u32(buf, m, fix)
                fix_value(buf, m + 4, fix)
        else:
            fix_value(buf, entry + size, fix)


def fix_table(data, a, b, fix):
    buf = bytearray(data)
    for pos, ctype, header_size, size in chunks(buf, 12, len(buf)):
        if ctype != 0x0200:  # only packages hold types
            continue
        type_strings = struct.unpack_from('<I', buf, pos + 268)[0]
        pool = pos + type_strings
        pool_header = struct.unpack_from('<H', buf, pool + 2)[0]
        ia, ib = pool + pool_header + 4 * (a - 1), pool + pool_header + 4 * (b - 1)
        buf[ia:ia + 4], buf[ib:ib + 4] = buf[ib:ib + 4], buf[ia:ia + 4]
        for cpos, ctype2, cheader, csize in chunks(buf, pos + header_size, pos + size):
            if ctype2 == 0x0202:
                t = buf[cpos + 8]
                buf[cpos + 8] = b if t == a else a if t == b else t
            elif ctype2 == 0x0201:
                fix_type_chunk(buf, cpos, cheader, a, b, fix)
    return bytes(buf)


def fix_xml(data, fix):
    buf = bytearray(data)
    for pos, ctype, header_size, size in chunks(buf, 8, len(buf)):
        if ctype == 0x0180:  # attribute resource ids
            for off in range(pos + header_size, pos + size, 4):
                fix_u32(buf, off, fix)
        elif ctype == 0x0102:  # start element: its attributes' typed values
            ext = pos + header_size
            attr_start, attr_size, attr_count = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(attr_count):
                fix_value(buf, ext + attr_start + attr_size * i + 12, fix)
    return bytes(buf)


def main(package, type_a, type_b, gen_dir=None):
    a, b = int(type_a, 0), int(type_b, 0)
    fix = swapper(a, b)
    with zipfile.ZipFile(package) as zin:
        entries = [(info, zin.read(info)) for info in zin.infolist()]
    with zipfile.ZipFile(package, 'w') as zout:
        for info, data in entries:
            if info.filename == 'resources.arsc':
                data = fix_table(data, a, b, fix)
            elif info.filename.endswith('.xml') and data[:2] == b'\x03\x00':
                data = fix_xml(data, fix)
            zout.writestr(info, data)
    if gen_dir:
        ids = re.compile(r'0x7f([0-9a-f]{2})([0-9a-f]{4})')
        def swap_text(m):
            return '0x%08x' % fix(int(m.group(0), 16))
        for root, _, files in os.walk(gen_dir):
            for name in files:
                path = os.path.join(root, name)
                text = open(path).read()
                open(path, 'w').write(ids.sub(swap_text, text))


if __name__ == '__main__':
    main(*sys.argv[1:])
