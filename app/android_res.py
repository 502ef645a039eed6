"""Builds the app's resources with Debian's aapt: the libraries' res (unpacked by ../aars) made
readable for aapt 10, target/resources.ap_, com.landevia.xzzj.R (and com.landevia.baseutils.R, which
files import too), each library's R from its own R.txt with the app's ids, and Robolectric's
test_config.properties."""
import os
import re
import shutil
import subprocess

ROOT = os.path.abspath('..')
TARGET = os.path.abspath(os.environ.get('AAPT_TARGET', 'target'))
UNPACKED = os.path.join(ROOT, 'aars', 'target', 'unpacked')
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.landevia.xzzj'
GEN = os.path.join(TARGET, 'generated-sources', 'r')
LIBRES = os.path.join(TARGET, 'aapt', 'libres')


def fix_library_res(src, dst):
    """Rewrites what aapt 10 rejects: <id name=../>, formats on android: attrs, android:lStar."""
    for folder, _, files in os.walk(src):
        out_folder = os.path.join(dst, os.path.relpath(folder, src))
        os.makedirs(out_folder, exist_ok=True)
        for name in files:
            path = os.path.join(folder, name)
            if not name.endswith('.xml'):
                shutil.copyfile(path, os.path.join(out_folder, name))
                continue
            text = open(path, encoding='utf-8').read()
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
            text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', text)
            text = re.sub(r'<item name="android:lStar">[^<]*</item>', '', text)
            text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
            text = re.sub(r'<attr name="android:lStar"\s*/>', '', text)
            open(os.path.join(out_folder, name), 'w', encoding='utf-8').write(text)


def library_package(lib):
    manifest = open(os.path.join(UNPACKED, lib, 'AndroidManifest.xml'), encoding='utf-8').read()
    return re.search(r'package="([^"]+)"', manifest).group(1)


def symbols(path):
    """Maps (type, name) to the R.txt line that declares it."""
    table = {}
    for line in open(path, encoding='utf-8'):
        parts = line.split(' ', 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = line.rstrip('\n')
    return table


def write_r(package, lines):
    classes = {}
    for line in lines:
        kind, rtype, name, value = line.split(' ', 3)
        classes.setdefault(rtype, []).append(f'    public static final {kind} {name} = {value};')
    body = ''.join(f'  public static final class {rtype} {{\n' + '\n'.join(fields) + '\n  }\n'
                   for rtype, fields in sorted(classes.items()))
    folder = os.path.join(GEN, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    open(os.path.join(folder, 'R.java'), 'w', encoding='utf-8').write(
        f'package {package};\n\npublic final class R {{\n{body}}}\n')


def main():
    libs = sorted(l for l in os.listdir(UNPACKED)
                  if os.path.isdir(os.path.join(UNPACKED, l, 'res')))
    stamp = os.path.join(LIBRES, '.done')
    if not os.path.exists(stamp):
        for lib in libs:
            fix_library_res(os.path.join(UNPACKED, lib, 'res'), os.path.join(LIBRES, lib))
        open(stamp, 'w').close()
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    args = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
            '-M', MANIFEST, '-I', FRAMEWORK, '-S', os.path.join(ROOT, 'src', 'main', 'res')]
    for lib in libs:
        args += ['-S', os.path.join(LIBRES, lib)]
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        args += ['-A', assets]
    args += ['--custom-package', APP_PACKAGE, '-J', GEN, '--output-text-symbols', TARGET,
             '-F', os.path.join(TARGET, 'resources.ap_')]
    subprocess.run(args, check=True)
    table = symbols(os.path.join(TARGET, 'R.txt'))
    write_r('com.landevia.baseutils', table.values())
    for lib in libs:
        own = os.path.join(UNPACKED, lib, 'R.txt')
        if os.path.exists(own):
            write_r(library_package(lib), [table[k] for k in symbols(own) if k in table])
    config = os.path.join(TARGET, 'aapt', 'test-config', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    open(os.path.join(config, 'test_config.properties'), 'w').write(
        f'android_merged_manifest={MANIFEST}\n'
        f'android_resource_apk={os.path.join(TARGET, "resources.ap_")}\n'
        f'android_custom_package={APP_PACKAGE}\n')


main()
