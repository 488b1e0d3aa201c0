#!/usr/bin/env python3
"""Build step: copies the sources that compile (src/main/java less the files that build-excludes.txt lists) to
target/included-sources, unpacks the AARs that Maven gathered in target/aars, puts their classes on the class
path (target/classes), runs Debian's aapt over src/main/res and the libraries' res to write R and the
resources APK, and writes the Robolectric test config that points at them.

Usage: android-resources.py <project dir> <target dir>
"""
import glob, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# the libraries in the tree whose code reads its own R (made by aapt from src/main/res like the app's)
TREE_LIBRARY_PACKAGES = ['com.orange.ob1', 'com.orange.essentials.otb', 'com.orange.essentials.appsplus',
                         'com.orange.authentication.manager', 'com.orange.authentication.manager.ui',
                         'com.orange.accessibilitystatementlibrary']


def fix_values(text):
    # aapt reads <item type="id" name="x"/>, not <id name="x"/>
    return re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)


def fix_styleable_attrs(text):
    # an android: attribute inside declare-styleable may not carry a format for aapt
    return re.sub(r'(<attr)((?:\s+\w+="[^"]*")*?)\s+format="[^"]*"((?:\s+\w+="[^"]*")*?\s+name="android:[^"]+")',
                  r'\1\2\3', re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r'\1', text))


def fix_res(res):
    for path in glob.glob(os.path.join(res, '*', '*.xml')):
        folder = os.path.basename(os.path.dirname(path))
        with open(path, encoding='utf-8') as f:
            text = f.read()
        new = text
        if folder.startswith('values'):
            new = fix_styleable_attrs(fix_values(text))
        elif folder.startswith('layout'):
            new = text.replace('"@id/', '"@+id/')
        if new != text:
            with open(path, 'w', encoding='utf-8') as f:
                f.write(new)


# android.support classes that older libraries (emojicon, android-week-view, viewpagerindicator, picasso) are built on, and the
# androidx class the program has in their place: what jetifier does, for the names these libraries use
JETIFIER_MAP = {
    'android/support/v4/app/Fragment': 'androidx/fragment/app/Fragment',
    'android/support/v4/app/FragmentActivity': 'androidx/fragment/app/FragmentActivity',
    'android/support/v4/app/FragmentManager': 'androidx/fragment/app/FragmentManager',
    'android/support/v4/app/FragmentStatePagerAdapter': 'androidx/fragment/app/FragmentStatePagerAdapter',
    'android/support/v4/view/PagerAdapter': 'androidx/viewpager/widget/PagerAdapter',
    'android/support/v4/view/ViewPager': 'androidx/viewpager/widget/ViewPager',
    'android/support/v4/view/ViewCompat': 'androidx/core/view/ViewCompat',
    'android/support/v4/view/GestureDetectorCompat': 'androidx/core/view/GestureDetectorCompat',
    'android/support/v4/view/MotionEventCompat': 'androidx/core/view/MotionEventCompat',
    'android/support/v4/view/ViewConfigurationCompat': 'androidx/core/view/ViewConfigurationCompat',
    'android/support/v4/view/animation/FastOutLinearInInterpolator':
        'androidx/interpolator/view/animation/FastOutLinearInInterpolator',
    'android/support/v7/widget/AppCompatEditText': 'androidx/appcompat/widget/AppCompatEditText',
    'android/support/v7/widget/AppCompatMultiAutoCompleteTextView':
        'androidx/appcompat/widget/AppCompatMultiAutoCompleteTextView',
    'android/support/v7/widget/AppCompatTextView': 'androidx/appcompat/widget/AppCompatTextView',
    'android/support/media/ExifInterface': 'androidx/exifinterface/media/ExifInterface',
}
SUPPORT_NAME = re.compile(rb'android/support/[A-Za-z0-9_/]+')


def jetify_class(data):
    # rewrites the class names in the constant pool's UTF-8 entries (names, descriptors, signatures)
    if b'android/support/' not in data:
        return data
    out, i = [data[:10]], 10
    count = int.from_bytes(data[8:10], 'big')
    n = 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while n < count:
        tag = data[i]
        if tag == 1:
            length = int.from_bytes(data[i + 1:i + 3], 'big')
            text = SUPPORT_NAME.sub(lambda m: JETIFIER_MAP.get(m.group(0).decode(), m.group(0).decode()).encode(),
                                    data[i + 3:i + 3 + length])
            out.append(bytes([1]) + len(text).to_bytes(2, 'big') + text)
            i += 3 + length
        else:
            out.append(data[i:i + 1 + sizes[tag]])
            i += 1 + sizes[tag]
        n += 2 if tag in (5, 6) else 1
    out.append(data[i:])
    return b''.join(out)


def jetify_res(res):
    for path in glob.glob(os.path.join(res, 'layout*', '*.xml')):
        with open(path, encoding='utf-8') as f:
            text = f.read()
        new = re.sub(r'android\.support\.[A-Za-z0-9_.]+', lambda m: JETIFIER_MAP.get(
            m.group(0).replace('.', '/'), m.group(0).replace('.', '/')).replace('/', '.'), text)
        if new != text:
            with open(path, 'w', encoding='utf-8') as f:
                f.write(new)


def unpack(aar, into, classes):
    with zipfile.ZipFile(aar) as z:
        z.extractall(into)
    jars = [os.path.join(into, 'classes.jar')] + glob.glob(os.path.join(into, 'libs', '*.jar'))
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for name in z.namelist():
                    if name.endswith('.class') and not name.startswith('META-INF/'):
                        dest = os.path.join(classes, name)
                        os.makedirs(os.path.dirname(dest), exist_ok=True)
                        with open(dest, 'wb') as f:
                            f.write(jetify_class(z.read(name)))
    if os.path.isdir(os.path.join(into, 'res')):
        fix_res(os.path.join(into, 'res'))
        jetify_res(os.path.join(into, 'res'))


def included_sources(project, target):
    with open(os.path.join(project, 'build-excludes.txt'), encoding='utf-8') as f:
        excluded = {line.strip() for line in f if line.strip() and not line.startswith('#')}
    src = os.path.join(project, 'src', 'main', 'java')
    into = os.path.join(target, 'included-sources')
    wanted = set()
    for root, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(root, name), src)
            if rel not in excluded:
                wanted.add(rel)
                dest = os.path.join(into, rel)
                if not os.path.exists(dest) or os.path.getmtime(dest) < os.path.getmtime(os.path.join(root, name)):
                    os.makedirs(os.path.dirname(dest), exist_ok=True)
                    shutil.copy2(os.path.join(root, name), dest)
    for root, _, files in os.walk(into):
        for name in files:
            if os.path.relpath(os.path.join(root, name), into) not in wanted:
                os.remove(os.path.join(root, name))


def write_build_config(res, gen):
    """BuildConfig as the Android build makes it, with the one field the app reads: TRANSLATION_ARRAY, the
    languages the strings exist in (resource qualifier form, "pt-rBR"); the default strings are English."""
    langs = ['en']
    for d in sorted(os.listdir(res)) if os.path.isdir(res) else []:
        m = re.fullmatch(r'values-([a-z]{2,3}(?:-r[A-Z]{2})?)', d)
        if m and any('string' in f for f in os.listdir(os.path.join(res, d))) and m.group(1) not in langs:
            langs.append(m.group(1))
    out = os.path.join(gen, 'com', 'draladex')
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, 'BuildConfig.java'), 'w') as f:
        f.write('/**\n * Automatically generated file. DO NOT MODIFY\n */\npackage com.draladex;\n\n'
                'public final class BuildConfig {\n'
                '  public static final String[] TRANSLATION_ARRAY = {%s};\n}\n'
                % ', '.join('"%s"' % l for l in langs))


def main(project, target):
    included_sources(project, target)
    classes = os.path.join(target, 'classes')
    os.makedirs(classes, exist_ok=True)
    libs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(target, 'aars', '*.aar'))):
        into = os.path.join(target, 'aar', os.path.basename(aar)[:-4])
        # the stamp sits among the classes, so that a clean of target/classes unpacks again
        stamp = os.path.join(classes, '.unpacked-jetified2-' + os.path.basename(aar))
        if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(aar):
            shutil.rmtree(into, ignore_errors=True)
            unpack(aar, into, classes)
            open(stamp, 'w').close()
        with open(os.path.join(into, 'AndroidManifest.xml'), encoding='utf-8') as f:
            packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
        res = os.path.join(into, 'res')
        if os.path.isdir(res) and os.listdir(res):
            libs.append(res)

    packages += TREE_LIBRARY_PACKAGES
    manifest = os.path.join(project, 'src', 'main', 'AndroidManifest.xml')
    assets = os.path.join(project, 'src', 'main', 'assets')
    gen = os.path.join(target, 'generated-sources', 'r')
    apk = os.path.join(target, 'resources.ap_')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest]
    res = os.path.join(project, 'src', 'main', 'res')
    if os.path.isdir(res):
        cmd += ['-S', res]
    for lib in libs:
        cmd += ['-S', lib]
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-I', FRAMEWORK, '-J', gen, '--extra-packages', ':'.join(sorted(set(packages))), '-F', apk]
    subprocess.run(cmd, check=True)

    write_build_config(res, gen)

    config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_merged_manifest=%s\n' % manifest)
        f.write('android_merged_assets=%s\n' % assets)
        f.write('android_custom_package=com.draladex\n')


if __name__ == '__main__':
    main(sys.argv[1], sys.argv[2])
