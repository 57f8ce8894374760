// Android resources without the Android SDK / Gradle, run by gmavenplus at generate-sources.
//  1. copy every AAR's res/ (extracted by aar-classpath.groovy) to target/android-res/libs/, patching
//     the few aapt2-only constructs that Debian's aapt v1 rejects (see fixValues / fixXml)
//  2. merge the AAR manifests' <application> components + permissions into the app manifest
//  3. aapt v1 package: app res + all AAR res as overlays, -I framework-res.apk (API 29)
//       -> target/android-res/resources.ap_ (binary manifest + resources.arsc + compiled res)
//       -> target/android-res/R.txt (final ids)
//  4. R.java for every AAR package (the symbols of its own R.txt) and for the module packages named by
//     android.module.packages (all symbols), final ids, non-final fields -> target/generated-sources/r;
//     the app's committed R.java is checked against aapt's ids
//  5. test_config.properties (Robolectric's build-system API) -> a generated test resource dir
import org.apache.maven.model.Resource
import groovy.xml.XmlParser
import groovy.xml.XmlNodePrinter

def tgt = new File(project.build.directory)
def basedir = project.basedir
def props = project.properties
def aapt = props['aapt'] ?: 'aapt'
def frameworkRes = props['android.framework.res']
def work = new File(tgt, 'android-res'); work.mkdirs()
def libsDir = new File(work, 'libs')
def genR = new File(tgt, 'generated-sources/r')
def long t0 = System.currentTimeMillis()
def fail = { String msg -> throw new org.apache.maven.plugin.MojoExecutionException(msg) }

def index = new File(tgt, 'aar-res/index.tsv').readLines().findAll { it.trim() }.collect {
    def f = it.split('\t'); [coords: f[0], pkg: f[1], base: f[2], hasRes: f[3] == 'res', scope: f[4]]
}

// ---------- framework (API 29) public resource names, for dropping references aapt v1 can't resolve ----------
def fwCache = new File(work, 'framework-public.txt')
if (!fwCache.exists()) {
    def p = [aapt, 'dump', 'resources', frameworkRes].execute()
    def names = new TreeSet()
    p.inputStream.eachLine { l ->
        def m = l =~ /^\s+spec resource 0x[0-9a-f]+ android:(\w+)\/(\S+): flags=0x(\w+)/
        if (m.find() && (Long.parseLong(m.group(3), 16) & 0x40000000L) != 0) names << (m.group(1) + '/' + m.group(2))
    }
    p.waitFor()
    fwCache.text = names.join('\n') + '\n'
}
def fwPublic = new HashSet(fwCache.readLines())
def knownAndroid = { String type, String name -> fwPublic.contains(type + '/' + name) }

// ---------- 1. patched copies of AAR res ----------
def macros = [:]   // aapt2 <macro name="x">value</macro>: value substituted at every @macro/x
index.findAll { it.hasRes }.each { e ->
    new File(tgt, "aar-res/${e.base}/res").eachFileRecurse { f ->
        if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values')) {
            (f.text =~ /(?s)<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/).each { m -> macros[m[1]] = m[2].trim() }
        }
    }
}
def stats = [ids: 0, macros: 0, attrFormat: 0, droppedAttrs: 0, droppedItems: 0, droppedDirs: 0, droppedXmlAttrs: 0, idRefs: 0, fractions: 0]
def dropped = new TreeSet()
def apiOf = { String dir -> def m = dir =~ /-v(\d+)(?:$|-)/; m.find() ? (m.group(1) as int) : 0 }

def droppedStyleableAttrs = [:].withDefault { new LinkedHashSet() }   // styleable -> framework attrs removed
def fixValues = { String s ->
    // aapt2 shorthand <id name="x"/> -> <item type="id" name="x"/>
    s = s.replaceAll(/<id\s+name="([^"]+)"\s*\/>/) { all, n -> stats.ids++; "<item type=\"id\" name=\"$n\"/>" }
    s = s.replaceAll(/<id\s+name="([^"]+)"\s*>\s*<\/id>/) { all, n -> stats.ids++; "<item type=\"id\" name=\"$n\"/>" }
    // <dimen>30%</dimen> (aapt2 stores a fraction): aapt v1 needs the explicit format
    s = s.replaceAll(/<dimen\s+name="([^"]+)"\s*>\s*([-\d.]+%p?)\s*<\/dimen>/) { all, n, v -> stats.fractions++; "<item name=\"$n\" type=\"dimen\" format=\"fraction\">$v</item>" }
    // aapt2 macros: drop definitions (substitution happens below)
    s = s.replaceAll(/(?s)<macro\s+name="[^"]+"\s*>.*?<\/macro>/) { stats.macros++; '' }
    // <attr name="android:foo" format="..."/> inside declare-styleable: aapt v1 treats it as a redefinition
    s = s.replaceAll(/<attr\s+([^>]*?)\/?>/) { all, body ->
        if (body =~ /name="android:/ && body =~ /format="/) { stats.attrFormat++; all.replaceAll(/\s*format="[^"]*"/, '') } else all
    }
    // framework attrs newer than API 29 (android:lStar ...): drop from declare-styleable / style items
    s = s.replaceAll(/(?s)<declare-styleable\s+name="([^"]+)"\s*>(.*?)<\/declare-styleable>/) { all, sn, body ->
        all.replaceAll(/<attr\s+name="android:(\w+)"\s*\/>/) { a, n ->
            if (knownAndroid('attr', n)) a else { stats.droppedAttrs++; dropped << "attr android:$n"; droppedStyleableAttrs[sn] << n; '' }
        }
    }
    s = s.replaceAll(/(?s)<item\s+name="android:(\w+)"\s*>(.*?)<\/item>/) { all, n, v ->
        if (knownAndroid('attr', n)) all else { stats.droppedItems++; dropped << "item android:$n"; '' }
    }
    s
}
def unknownRef = { String s ->   // first @android:type/name or ?android:attr/name not in API 29
    def m = s =~ /[@?]android:(\w+)\/([\w.]+)/
    while (m.find()) { if (!knownAndroid(m.group(1), m.group(2))) return m.group(1) + '/' + m.group(2) }
    null
}
def fixRefsInValues = { String s ->
    // items/values whose value references a framework resource newer than API 29: drop the item
    s = s.replaceAll(/(?s)<item\s+([^>]*)>([^<]*)<\/item>/) { all, attrs, v ->
        def u = unknownRef(v); if (u) { stats.droppedItems++; dropped << "value $u"; '' } else all
    }
    s = s.replaceAll(/(?s)<(color|dimen|string|integer|bool|drawable)\s+name="([^"]+)"\s*>([^<]*)<\/\1>/) { all, t, n, v ->
        def u = unknownRef(v); if (u) { stats.droppedItems++; dropped << "value $u"; '' } else all
    }
    s
}
def fixXml = { String s ->
    // aapt v1 resolves @id/x only if x was declared before (aapt2 collects ids first): forward refs -> @+id/x
    s = s.replaceAll(/="@id\//) { stats.idRefs++; '="@+id/' }
    // android:foo="..." attributes unknown to API 29 in layouts/drawables/colors: remove the attribute
    s = s.replaceAll(/\s+android:(\w+)\s*=\s*"([^"]*)"/) { all, n, v ->
        if (n == 'xmlns' || knownAndroid('attr', n)) all else { stats.droppedXmlAttrs++; dropped << "xml android:$n"; '' }
    }
    s
}
def subMacros = { String s -> macros ? s.replaceAll(/@macro\/([\w.]+)/) { all, n -> macros.containsKey(n) ? macros[n] : all } : s }

def libResDirs = []
def stamp = new File(libsDir, '.stamp')
def inputsKey = index.collect { it.base }.join(',') + '|' + new File(basedir, 'tools/android-res.groovy').text.hashCode()
def needCopy = !stamp.exists() || stamp.text != inputsKey
if (needCopy) libsDir.deleteDir()
index.findAll { it.hasRes }.each { e ->
    def src = new File(tgt, "aar-res/${e.base}/res")
    def dst = new File(libsDir, "${e.base}/res")
    libResDirs << dst
    if (!needCopy) return
    src.eachDir { d ->
        if (apiOf(d.name) > 29) { stats.droppedDirs++; return }   // values-v31, drawable-v33 ...: not loadable by aapt v1
        def od = new File(dst, d.name); od.mkdirs()
        d.eachFile { f ->
            def of = new File(od, f.name)
            if (f.name.endsWith('.xml')) {
                def s = subMacros(f.getText('UTF-8'))
                s = d.name.startsWith('values') ? fixRefsInValues(fixValues(s)) : fixXml(s)
                of.setText(s, 'UTF-8')
            } else of.bytes = f.bytes
        }
    }
}
def dsFile = new File(work, 'dropped-styleable-attrs.txt')
if (needCopy) {
    dsFile.text = droppedStyleableAttrs.collect { k, v -> k + ' ' + v.join(',') }.join('\n') + '\n'
    stamp.text = inputsKey
    new File(work, 'patch-report.txt').text = "stats: ${stats}\nmacros: ${macros.size()}\ndropped:\n" + dropped.join('\n') + '\n'
    log.info("android-res: patched AAR res: ${stats}; ${macros.size()} macros; report in target/android-res/patch-report.txt")
}

// ---------- 2. manifest merge (components/permissions of the AAR manifests into the app's) ----------
def appPkg
def mergedManifest = new File(work, 'AndroidManifest.xml');
{ ->
    def parser = { File f -> new XmlParser(false, false).parse(f) }
    def app = parser(new File(basedir, 'src/main/AndroidManifest.xml'))
    appPkg = app.@package
    def appNode = app.application[0]
    def nameOf = { n, String pkg -> def v = n.attribute('android:name'); v?.startsWith('.') ? pkg + v : v }
    def key = { n, String pkg -> n.name() + '|' + nameOf(n, pkg) }
    def existing = [:]; appNode.children().each { existing[key(it, appPkg)] = it }
    def top = [:]; app.children().each { if (it.name() in ['uses-permission', 'permission']) top[key(it, appPkg)] = it }
    def stripTools
    stripTools = { n ->
        n.attributes().keySet().findAll { it.startsWith('tools:') || it == 'xmlns:tools' }.each { n.attributes().remove(it) }
        n.attributes().each { k, v -> if (v instanceof String && v.contains('${applicationId}')) n.attributes()[k] = v.replace('${applicationId}', appPkg) }
        n.children().each { if (it instanceof Node) stripTools(it) }
    }
    int added = 0
    index.each { e ->
        def mf = new File(tgt, "aar-res/${e.base}/AndroidManifest.xml")
        if (!mf.exists()) return
        def lib = parser(mf)
        def pkg = lib.@package
        lib.children().findAll { it instanceof Node && it.name() in ['uses-permission', 'permission'] }.each { n ->
            def k = key(n, pkg)
            if (n.attribute('tools:node') == 'remove' || top.containsKey(k)) return
            def c = n.clone(); stripTools(c); app.children().add(0, c); top[k] = c
        }
        lib.application.each { la ->
            la.children().findAll { it instanceof Node }.each { n ->
                if (n.attribute('tools:node') == 'remove') return
                def c = n.clone()
                if (c.attribute('android:name')?.startsWith('.')) c.attributes()['android:name'] = nameOf(c, pkg)
                stripTools(c)
                def k = key(c, pkg)
                def ex = existing[k]
                if (ex == null) { appNode.append(c); existing[k] = c; added++ }
                else {   // same component declared twice (e.g. Firebase ComponentDiscoveryService): union of children
                    def have = ex.children().findAll { it instanceof Node }.collect { key(it, pkg) } as Set
                    c.children().findAll { it instanceof Node && !have.contains(key(it, pkg)) }.each { ex.append(it) }
                }
            }
        }
    }
    stripTools(app)
    def sw = new StringWriter()
    def pr = new XmlNodePrinter(new PrintWriter(sw), '  '); pr.preserveWhitespace = true; pr.print(app)
    def txt = '<?xml version="1.0" encoding="utf-8"?>\n' + sw.toString()
    if (!mergedManifest.exists() || mergedManifest.text != txt) mergedManifest.text = txt
    log.info("android-res: merged manifest: ${added} components from AAR manifests -> ${mergedManifest}")
}()

// ---------- 3. aapt v1 package ----------
def apk = new File(work, 'resources.ap_')
def rTxtDir = new File(work, 'symbols'); rTxtDir.mkdirs()
def javaOut = new File(work, 'aapt-java'); javaOut.mkdirs()
def cmd = [aapt, 'package', '-f', '--auto-add-overlay', '--no-version-vectors',
           '-M', mergedManifest.path, '-I', frameworkRes,
           '-S', new File(basedir, 'src/main/res').path] +
          libResDirs.collectMany { ['-S', it.path] } +
          ['-F', apk.path, '-J', javaOut.path, '--output-text-symbols', rTxtDir.path]
new File(work, 'aapt-command.txt').text = cmd.collect { it.contains(' ') ? "'$it'" : it }.join(' \\\n  ') + '\n'
def pb = new ProcessBuilder(cmd).redirectErrorStream(true)
def proc = pb.start()
def out = proc.inputStream.text
def rc = proc.waitFor()
new File(work, 'aapt.log').text = out
def noise = out.readLines().findAll { it.trim() && !(it =~ /nothing matches overlay file .* for flavor/) }
if (rc != 0) {
    log.error(noise.take(60).join('\n'))
    fail("aapt failed (rc=$rc), see ${work}/aapt.log")
}
if (noise) log.info("android-res: aapt said:\n" + noise.take(20).join('\n'))

// ---------- 4. R classes ----------
def finalSyms = [:]   // "type name" -> value text (int literal or { ... })
new File(rTxtDir, 'R.txt').eachLine { l ->
    def m = l =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    if (m.find()) finalSyms[m.group(2) + ' ' + m.group(3)] = [m.group(1), m.group(4)]
}
// Framework attrs dropped from declare-styleables (newer than API 29, e.g. android:lStar) are put back into
// the styleable arrays with their real ids from android-all's android.R$attr (public ids never change), so
// library code such as ColorStateListInflaterCompat gets a valid index and, on SDK 35, a working attr.
def androidAll = project.artifacts.find { it.artifactId == 'android-all' }?.file
def fwAttrId = { String n ->
    def cl = new URLClassLoader([androidAll.toURI().toURL()] as URL[], (ClassLoader) null)
    try { Class.forName('android.R$attr', false, cl).getField(n).getInt(null) } catch (Throwable t) { null } finally { cl.close() }
}
dsFile.readLines().findAll { it.trim() }.each { l ->
    def (sn, attrs) = l.split(' ')
    def arr = finalSyms['styleable ' + sn]
    if (!arr) return
    def ids = arr[1].replaceAll(/[{}\s]/, '').split(',').findAll { it }.collect { Long.decode(it) }
    def entries = []   // [id, fieldName]
    finalSyms.each { k, v -> if (k.startsWith('styleable ' + sn + '_') && v[0] == 'int') { def i = v[1] as int; if (i < ids.size()) entries << [ids[i], k.substring(10)] } }
    attrs.split(',').each { n -> def id = fwAttrId(n); if (id != null) entries << [id as long, sn + '_android_' + n] }
    entries.sort { it[0] }
    finalSyms['styleable ' + sn] = ['int[]', '{ ' + entries.collect { String.format('0x%08x', it[0]) }.join(', ') + ' }']
    entries.eachWithIndex { en, i -> finalSyms['styleable ' + en[1]] = ['int', '' + i] }
    log.info("android-res: styleable ${sn}: re-inserted android:${attrs} from android-all")
}
def placeholders = [:]   // symbols listed in an AAR's R.txt that the merge doesn't have (stale transitive
                         // R.txt entries, values-v31-only resources): 0 / {} so classes still link
def writeR = { String pkg, Collection<String> keys, boolean isFinal ->
    def byType = new TreeMap<String, List<String>>()
    keys.each { k -> def (t, n) = k.split(' '); byType.computeIfAbsent(t) { [] } << n }
    def sb = new StringBuilder("/* GENERATED by tools/android-res.groovy from aapt's R.txt. */\npackage ${pkg};\n\npublic final class R {\n  private R() {}\n")
    byType.each { t, names ->
        sb << "  public static final class ${t} {\n    private ${t}() {}\n"
        names.each { n ->
            def (kind, v) = finalSyms[t + ' ' + n] ?: placeholders[t + ' ' + n]
            def mod = isFinal ? 'public static final' : 'public static'
            sb << (kind == 'int[]' ? "    ${mod} int[] ${n} = ${v};\n" : "    ${mod} int ${n} = ${v};\n")
        }
        sb << "  }\n"
    }
    sb << "}\n"
    def f = new File(genR, pkg.replace('.', '/') + '/R.java'); f.parentFile.mkdirs()
    def s = sb.toString()
    if (!f.exists() || f.text != s) f.text = s
}
genR.deleteDir(); genR.mkdirs()
int nLib = 0, missing = 0
def libKeys = [:].withDefault { new LinkedHashSet() }
index.each { e ->
    def rt = new File(tgt, "aar-res/${e.base}/R.txt")
    if (e.pkg == '-' || e.pkg == appPkg || !rt.exists() || rt.length() == 0) return
    rt.eachLine { l ->
        def m = l =~ /^(int(?:\[\])?) (\w+) (\w+) /
        if (m.find()) {
            def k = m.group(2) + ' ' + m.group(3)
            if (!finalSyms.containsKey(k)) { missing++; placeholders[k] = m.group(1) == 'int[]' ? ['int[]', '{ }'] : ['int', '0'] }
            libKeys[e.pkg] << k
        }
    }
}
libKeys.each { pkg, keys -> writeR(pkg, keys, false); nLib++ }
// Module packages whose code reads the app's merged resources through their own R
(props['android.module.packages'] ?: '').split(',')*.trim().findAll { it }.each { writeR(it, finalSyms.keySet(), false); nLib++ }
// The app's own R is committed (src/main/java/.../R.java) and res/values/public.xml pins its ids: check them against aapt
(new File(basedir, 'src/main/java/' + appPkg.replace('.', '/') + '/R.java').text =~ /class (\w+)|int (\w+) = (0x[0-9a-fA-F]+|\d+)/).with { m ->
    def type = null
    while (m.find()) {
        if (m.group(1)) { type = m.group(1); continue }
        def got = finalSyms[type + ' ' + m.group(2)]
        if (got == null || Long.decode(got[1]) != Long.decode(m.group(3)))
            fail("R.java has R.${type}.${m.group(2)}=${m.group(3)} but aapt assigned ${got ? got[1] : 'nothing'}")
    }
}
project.addCompileSourceRoot(genR.path)
log.info("android-res: R classes: ${nLib} library packages, ${finalSyms.size()} symbols, ${missing} library symbols missing from the merge")

// ---------- 5. Robolectric build-system config ----------
def cfgDir = new File(tgt, 'generated-test-resources/robolectric')
def cfg = new File(cfgDir, 'com/android/tools/test_config.properties'); cfg.parentFile.mkdirs()
cfg.text = "android_merged_manifest=${mergedManifest.absolutePath}\n" +
           "android_resource_apk=${apk.absolutePath}\n" +
           "android_custom_package=${appPkg}\n"
project.addTestResource(new Resource(directory: cfgDir.path))
log.info("android-res: done in ${System.currentTimeMillis() - t0} ms -> ${apk}")
