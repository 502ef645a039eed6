"""Unpacks each AAR that Maven copied to target/aar-files: res/, AndroidManifest.xml and R.txt go to
target/unpacked/<name>/, the classes of classes.jar and libs/*.jar into target/classes."""
import io
import os
import zipfile

TARGET = 'target'
KEEP = ('res/', 'AndroidManifest.xml', 'R.txt')

for aar in sorted(os.listdir(os.path.join(TARGET, 'aar-files'))):
    name = aar[:-len('.aar')]
    out = os.path.join(TARGET, 'unpacked', name)
    with zipfile.ZipFile(os.path.join(TARGET, 'aar-files', aar)) as z:
        for entry in z.namelist():
            if entry.startswith(KEEP) and not entry.endswith('/'):
                z.extract(entry, out)
            elif entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                with zipfile.ZipFile(io.BytesIO(z.read(entry))) as jar:
                    for cls in jar.namelist():
                        if not cls.startswith('META-INF/') and not cls.endswith('/'):
                            jar.extract(cls, os.path.join(TARGET, 'classes'))
