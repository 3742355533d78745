/*
 * Unpacks Android library archives, rewrites their resources so the old aapt can link them against
 * an API 29 framework, runs one aapt package, and writes an R class for each library from the ids
 * that run assigned. main reads key=value options into the static opt map and calls the steps in a
 * fixed order. unpack builds the Lib records, loadFrameworkNames fills framework and maxApi (which
 * sanitize reads), aapt writes R.txt, and readRTxt turns that table into the maps writeLibraryR
 * uses for each library. State shared between the steps is static, so each method relies on main
 * having set it first. A failing command or I/O error ends the run with an exception.
 */
import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android part of the Maven build, run with `java tools/AndroidResources.java` (a single-file
 * program: no compile step) by exec-maven-plugin in generate-sources.
 *
 * 1. unpacks every AAR that maven-dependency-plugin copied (main: classes.jar + libs/*.jar into
 *    target/classes, test AARs into target/test-classes; res, R.txt, manifest into target/aar/NAME);
 * 2. makes the AAR resources digestible by Debian's aapt (Android 10, API 29 framework-res):
 *    drops res dirs (but layouts) qualified -v30 and up, turns aapt2-only syntax into aapt syntax
 *    (&lt;id&gt;, &lt;macro&gt;, format= on android: attrs), strips android: attrs API 29 lacks;
 * 3. runs aapt once for app + all AARs: resources APK for Robolectric, app R.java (+ extra packages)
 *    and R.txt with the final ids;
 * 4. writes each AAR's own R class (its R.txt names, final ids), re-adding android: attrs that
 *    aapt could not see (android:lStar, ...) with their ids from android-all, so library code never
 *    meets a NoSuchFieldError.
 *
 * Arguments are key=value pairs, see main().
 */
public class AndroidResources {
    /**
     * Command-line options by key; a missing key gives null, so options read with get alone are
     * required.
     */
    static Map<String, String> opt = new HashMap<>();
    static Set<String> framework = new HashSet<>();   // "attr/lStar", "color/white", ... of framework-res.apk
    /**
     * Replaced from the frameworkApi option by loadFrameworkNames, before sanitize compares folder
     * qualifiers with it.
     */
    static int maxApi = 29;
    static boolean verbose = false;

    /**
     * pkg is null when the archive has no manifest or its manifest has no package attribute; such
     * libraries get no R class.
     */
    record Lib(String name, Path dir, String pkg, boolean test) {}

    public static void main(String[] args) throws Exception {
        // Splits at the first '=', so a value may itself contain '='; an argument without '='
        // makes substring throw.
        for (String a : args) { int i = a.indexOf('='); opt.put(a.substring(0, i), a.substring(i + 1)); }
        verbose = Boolean.parseBoolean(opt.getOrDefault("verbose", "false"));
        long t0 = System.currentTimeMillis();
        Path work = Paths.get(opt.get("work"));
        // Starts from an empty work folder, so files that an earlier run unpacked, rewrote or
        // deleted cannot mix into the res folders handed to aapt.
        deleteTree(work);
        List<Lib> libs = new ArrayList<>();
        libs.addAll(unpack(Paths.get(opt.get("aars")), Paths.get(opt.get("classes")), work, false));
        // Test archives are optional; when their folder exists, testClasses must be given as well.
        if (opt.containsKey("testAars") && Files.isDirectory(Paths.get(opt.get("testAars"))))
            libs.addAll(unpack(Paths.get(opt.get("testAars")), Paths.get(opt.get("testClasses")), work, true));
        long t1 = System.currentTimeMillis();
        log("unpacked " + libs.size() + " AARs in " + (t1 - t0) + " ms");

        String aapt = opt.getOrDefault("aapt", "aapt");
        String frameworkApk = opt.get("framework");
        // Has to run before sanitize, which decides what to keep by the framework names and maxApi
        // loaded here.
        loadFrameworkNames(aapt, frameworkApk);
        int changed = 0;
        for (Lib l : libs) changed += sanitize(l.dir.resolve("res"));
        long t2 = System.currentTimeMillis();
        log("sanitized AAR resources for aapt/API " + maxApi + " (" + changed + " files changed) in " + (t2 - t1) + " ms");

        Path gen = Paths.get(opt.get("gen"));
        deleteTree(gen);
        Files.createDirectories(gen);
        Path apk = Paths.get(opt.get("apk"));
        Files.createDirectories(apk.getParent());
        Path symbols = work.resolve("symbols");
        Files.createDirectories(symbols);
        // -m puts R.java under package folders in gen, and --auto-add-overlay lets later -S
        // folders add resources that earlier ones lack.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", opt.get("manifest"), "-I", frameworkApk,
                "-J", gen.toString(), "-F", apk.toString(), "--output-text-symbols", symbols.toString()));
        if (opt.containsKey("extraPackages")) cmd.addAll(List.of("--extra-packages", opt.get("extraPackages")));
        // res is a comma-separated list; folders that do not exist are skipped. App folders come
        // before library folders, and aapt gives the leftmost -S folder precedence when a resource
        // name clashes.
        for (String r : opt.get("res").split(",")) if (Files.isDirectory(Paths.get(r))) cmd.addAll(List.of("-S", r));
        for (Lib l : libs) if (Files.isDirectory(l.dir.resolve("res"))) cmd.addAll(List.of("-S", l.dir.resolve("res").toString()));
        if (opt.containsKey("assets") && Files.isDirectory(Paths.get(opt.get("assets")))) cmd.addAll(List.of("-A", opt.get("assets")));
        // Throws after printing aapt's output when it exits non-zero, so no R class is written
        // from a failed link.
        run(cmd);
        long t3 = System.currentTimeMillis();
        log("aapt package: " + apk + " in " + (t3 - t2) + " ms");

        Map<String, String> finalIds = new HashMap<>();               // "attr/foo" -> 0x7f..
        Map<String, List<String>> styleables = new LinkedHashMap<>();  // name -> attr names in index order
        Map<String, List<Integer>> styleableIds = new HashMap<>();
        // Reads the one symbol table aapt wrote for the app together with all libraries; its ids
        // are the final ones every library R must carry.
        readRTxt(symbols.resolve("R.txt"), finalIds, styleables, styleableIds);
        Map<String, Integer> androidAttrs = androidAttrIds(opt.get("androidJar"));
        // Packages whose R class must not be written again: the extra packages aapt already
        // covered, the app package, and those in skipR (colon-separated lists).
        Set<String> done = new HashSet<>(Arrays.asList(opt.getOrDefault("extraPackages", "").split(":")));
        done.add(opt.get("package"));
        done.addAll(Arrays.asList(opt.getOrDefault("skipR", "").split(":")));   // R classes the sources hold
        int classes = 0;
        for (Lib l : libs) {
            Path rtxt = l.dir.resolve("R.txt");
            // done.add is false for a package already handled, so when two archives share a
            // package only the first in list order gets an R class (main archives, sorted by file
            // name, then test archives).
            if (l.pkg == null || !Files.exists(rtxt) || Files.size(rtxt) == 0 || !done.add(l.pkg)) continue;
            writeLibraryR(l, rtxt, gen, finalIds, styleables, styleableIds, androidAttrs);
            classes++;
        }
        log("wrote R for " + classes + " library packages in " + (System.currentTimeMillis() - t3) + " ms");
    }

    // ---------------------------------------------------------------- 1. unpack

    static List<Lib> unpack(Path aars, Path classesOut, Path work, boolean test) throws IOException {
        List<Lib> libs = new ArrayList<>();
        // A missing archive folder yields no libraries instead of an error.
        if (!Files.isDirectory(aars)) return libs;
        Files.createDirectories(classesOut);
        List<Path> files;
        // Sorted so that the order is the same on every run; later archives overwrite classes of
        // the same path from earlier ones.
        try (Stream<Path> s = Files.list(aars)) { files = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        for (Path aar : files) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = work.resolve(name);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // Class jars are spread into one classes folder; every other archive entry
                    // outside the next branch, such as native libraries, is ignored.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(e)) { explodeJar(in, classesOut); }
                    } else if (n.equals("R.txt") || n.equals("AndroidManifest.xml") || n.startsWith("res/") || n.startsWith("assets/")) {
                        Path out = dir.resolve(n);
                        Files.createDirectories(out.getParent());
                        try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
                    }
                }
            }
            String pkg = null;
            Path mf = dir.resolve("AndroidManifest.xml");
            if (Files.exists(mf)) {
                // Takes the first package="..." found in the manifest text, read as plain text
                // without an XML parser.
                Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(mf));
                if (m.find()) pkg = m.group(1);
            }
            libs.add(new Lib(name, dir, pkg, test));
        }
        return libs;
    }

    static void explodeJar(InputStream in, Path out) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            // Skipped so that the manifests of many jars do not overwrite one another in the
            // shared classes folder.
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")) continue;
            Path p = out.resolve(n).normalize();
            // An entry whose normalized path leaves the output folder, such as ../x, is not
            // written.
            if (!p.startsWith(out)) continue;
            Files.createDirectories(p.getParent());
            // Copies only the current entry's bytes, because a ZipInputStream ends each entry at
            // its boundary.
            Files.copy(zin, p, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // ---------------------------------------------------------------- 2. sanitize for aapt 1

    static void loadFrameworkNames(String aapt, String apk) throws Exception {
        // Standard error is merged so that one reader drains all output and the process cannot
        // stall on a full pipe.
        Process p = new ProcessBuilder(aapt, "dump", "resources", apk).redirectErrorStream(true).start();
        // For a line such as "spec resource 0x… android:attr/theme:", this adds "attr/theme"; only
        // lowercase type names match.
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z]+)/(\\S+):");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = spec.matcher(line);
                if (m.find()) framework.add(m.group(1) + "/" + m.group(2));
            }
        }
        // An empty name set is treated as failure too, since sanitize would otherwise drop every
        // android: attribute.
        if (p.waitFor() != 0 || framework.isEmpty()) throw new IllegalStateException("aapt dump resources " + apk + " failed");
        maxApi = Integer.parseInt(opt.getOrDefault("frameworkApi", "29"));
    }

    /**
     * Matches only a trailing API qualifier: values-night-v31 gives 31, while values-v31-land does
     * not match.
     */
    static final Pattern API_QUALIFIER = Pattern.compile("-v(\\d+)$");
    /**
     * Matches only an id tag that has a name and no content, self-closing or closed at once.
     */
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    /**
     * Only a value ending in % or %p matches, e.g. 30% or 50%p; 16dp stays a plain dimen.
     */
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>");
    static final Pattern ATTR_TAG = Pattern.compile("<attr\\b[^>]*>");
    static final Pattern ANDROID_NAME = Pattern.compile("name=\"android:([A-Za-z0-9_]+)\"");
    static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");
    /**
     * Non-greedy, so each item ends at its own closing tag; self-closing items match as well.
     */
    static final Pattern ITEM_ANDROID = Pattern.compile("<item\\s+name=\"android:([A-Za-z0-9_]+)\"[^>]*?(/>|>.*?</item>)", Pattern.DOTALL);
    /**
     * Takes the leading whitespace too, so dropping an attribute leaves the tag well formed.
     */
    static final Pattern XML_ANDROID_ATTR = Pattern.compile("\\s+android:([A-Za-z0-9_]+)\\s*=\\s*\"[^\"]*\"");

    /** Returns the number of files changed. */
    static int sanitize(Path res) throws IOException {
        if (!Files.isDirectory(res)) return 0;
        int changed = 0;
        // a) resource dirs for newer platforms than the framework aapt links against
        try (Stream<Path> s = Files.list(res)) {
            for (Path d : s.collect(Collectors.toList())) {
                Matcher m = API_QUALIFIER.matcher(d.getFileName().toString());
                // layouts are kept: their newer android: attrs are stripped below (Glance's widget layouts live in -v31 and up)
                if (m.find() && Integer.parseInt(m.group(1)) > maxApi && !d.getFileName().toString().startsWith("layout-")) { deleteTree(d); changed++; }
            }
        }
        List<Path> xmls;
        // Walked after the deletions, so files in deleted folders are not read.
        try (Stream<Path> s = Files.walk(res)) { xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
        // b) macros (aapt2 only): collect, then inline their values
        Map<String, String> macros = new HashMap<>();
        for (Path x : xmls) {
            if (!x.getParent().getFileName().toString().startsWith("values")) continue;
            // Macros are gathered per res folder, so one library's macros never fill another's
            // references; a repeated name keeps the last value.
            Matcher m = MACRO.matcher(Files.readString(x));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path x : xmls) {
            String s = Files.readString(x), o = s;
            boolean values = x.getParent().getFileName().toString().startsWith("values");
            if (!macros.isEmpty() && s.contains("@macro/")) {
                // Up to five rounds, ending early once no reference is left. A name that no macro
                // defines is put back unchanged, so it stays in the text after the rounds.
                for (int i = 0; i < 5 && s.contains("@macro/"); i++) {   // macros may name macros
                    Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
                    // quoteReplacement makes $ and backslash in macro values literal instead of
                    // group references.
                    s = m.replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
                }
            }
            if (values) {
                // Definitions are removed only after every file, including this one, had its
                // references filled in.
                s = MACRO.matcher(s).replaceAll("");
                // E.g. <id name="a"/> becomes <item type="id" name="a"/>.
                s = ID_TAG.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
                // <dimen>30%</dimen>: aapt 1 wants the fraction format spelled out
                s = FRACTION_DIMEN.matcher(s).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                // <attr name="android:x" format=".."/> inside declare-styleable: aapt 1 says "already defined"
                // and <attr name="android:lStar"/> that API 29 lacks: drop (R is fixed up later)
                s = ATTR_TAG.matcher(s).replaceAll(r -> {
                    // Each opening attr tag is judged alone. A tag naming no android: attribute is
                    // kept, one the framework lacks is removed, and a known one loses its format,
                    // e.g. <attr name="android:textColor" format="color"/> becomes <attr
                    // name="android:textColor"/>.
                    String tag = r.group();
                    Matcher n = ANDROID_NAME.matcher(tag);
                    if (!n.find()) return Matcher.quoteReplacement(tag);
                    if (!framework.contains("attr/" + n.group(1))) return "";
                    return Matcher.quoteReplacement(FORMAT.matcher(tag).replaceAll(""));
                });
                // Style items that set an android: attribute the framework lacks are removed
                // whole, value included.
                s = ITEM_ANDROID.matcher(s).replaceAll(r -> framework.contains("attr/" + r.group(1)) ? Matcher.quoteReplacement(r.group()) : "");
            } else {
                // aapt 1 wants an id declared (@+id) before an @id reference to it in the same file
                s = s.replace("\"@id/", "\"@+id/");
                // Removes android: attributes the framework lacks from layouts, which is why newer
                // layout folders could be kept above.
                s = XML_ANDROID_ATTR.matcher(s).replaceAll(r -> framework.contains("attr/" + r.group(1)) ? Matcher.quoteReplacement(r.group()) : "");
            }
            // Only files whose text changed are written and counted.
            if (!s.equals(o)) { Files.writeString(x, s); changed++; }
        }
        return changed;
    }

    // ---------------------------------------------------------------- 4. library R classes

    static void readRTxt(Path rtxt, Map<String, String> ids, Map<String, List<String>> styleables,
                         Map<String, List<Integer>> styleableIds) throws IOException {
        Map<String, Integer> index = new HashMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            // R.txt lines look like "int attr foo 0x…", "int[] styleable Foo { 0x…, 0x… }" or "int
            // styleable Foo_bar 1"; a limit of 4 keeps the whole brace list in p[3].
            String[] p = line.split(" ", 4);
            if (p.length < 4) continue;
            if (p[0].equals("int[]")) {
                String body = p[3].replaceAll("[{}\\s]", "");
                List<Integer> v = new ArrayList<>();
                // Parsed unsigned after dropping 0x, so an id above Integer.MAX_VALUE still fits
                // an int; an empty {} gives an empty array.
                if (!body.isEmpty()) for (String h : body.split(",")) v.add(Integer.parseUnsignedInt(h.substring(2), 16));
                styleableIds.put(p[2], v);
                // One null slot per array entry; the index fields fill them in after the whole
                // file is read.
                styleables.put(p[2], new ArrayList<>(Collections.nCopies(v.size(), (String) null)));
            } else if (p[1].equals("styleable")) {
                index.put(p[2], Integer.parseInt(p[3].trim()));
            } else {
                // The value is kept as text, so it is written into the library R exactly as aapt
                // gave it.
                ids.put(p[1] + "/" + p[2], p[3].trim());
            }
        }
        // styleable index fields: Name_attr -> position; longest styleable prefix wins
        for (Map.Entry<String, Integer> e : index.entrySet()) {
            String f = e.getKey();
            // Scans underscores from the right, so the longest prefix is tried first. With
            // styleables Foo and Foo_Layout, Foo_Layout_bar at 2 names slot 2 of Foo_Layout "bar".
            // A prefix whose slot is already set or out of range lets shorter prefixes be tried.
            for (int i = f.length() - 1; i > 0; i--) {
                if (f.charAt(i) != '_') continue;
                List<String> names = styleables.get(f.substring(0, i));
                if (names != null && e.getValue() < names.size() && names.get(e.getValue()) == null) {
                    names.set(e.getValue(), f.substring(i + 1));
                    break;
                }
            }
        }
    }

    static Map<String, Integer> androidAttrIds(String androidJar) throws Exception {
        Map<String, Integer> m = new HashMap<>();
        // Without androidJar the map is empty, and writeLibraryR then adds no android: attributes.
        if (androidJar == null) return m;
        // A null parent loader makes android.R$attr come from that jar alone; false skips running
        // its static initializer.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{Paths.get(androidJar).toUri().toURL()}, null)) {
            Class<?> c = Class.forName("android.R$attr", false, cl);
            for (Field f : c.getFields())
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class) m.put(f.getName(), f.getInt(null));
        }
        return m;
    }

    static void writeLibraryR(Lib lib, Path rtxt, Path gen, Map<String, String> ids, Map<String, List<String>> styleables,
                              Map<String, List<Integer>> styleableIds, Map<String, Integer> androidAttrs) throws IOException {
        // Sorted so the nested classes appear in type-name order in the output.
        Map<String, List<String>> byType = new TreeMap<>();
        Map<String, Set<String>> wantIndex = new HashMap<>();   // styleable -> attr names the library knows
        List<String[]> lines = Files.readAllLines(rtxt).stream().map(l -> l.split(" ", 4)).filter(p -> p.length == 4).collect(Collectors.toList());
        Set<String> libStyleables = new LinkedHashSet<>();
        for (String[] p : lines) if (p[0].equals("int[]")) libStyleables.add(p[2]);
        for (String[] p : lines) {
            if (p[0].equals("int[]") || !p[1].equals("styleable")) continue;
            String best = null;   // Foo_Layout_bar belongs to Foo_Layout, not to Foo: longest prefix wins
            for (String st : libStyleables)
                if (p[2].startsWith(st + "_") && (best == null || st.length() > best.length())) best = st;
            // Records, for each styleable, the attribute suffixes the library's own R.txt names;
            // these become its index fields.
            if (best != null) wantIndex.computeIfAbsent(best, k -> new HashSet<>()).add(p[2].substring(best.length() + 1));
        }
        int missing = 0;
        for (String[] p : lines) {
            // This also skips the int[] lines, whose type is styleable as well.
            if (p[1].equals("styleable")) continue;
            String v = ids.get(p[1] + "/" + p[2]);
            // A symbol the final table lacks is written as 0 and counted.
            if (v == null) { missing++; v = "0"; }
            byType.computeIfAbsent(p[1], k -> new ArrayList<>()).add("    public static int " + p[2] + " = " + v + ";");
        }
        for (String st : libStyleables) {
            // Copies, because the shared maps serve every library and the insertions below must
            // not leak into them.
            List<Integer> v = new ArrayList<>(styleableIds.getOrDefault(st, List.of()));
            List<String> n = new ArrayList<>(styleables.getOrDefault(st, List.of()));
            Set<String> want = wantIndex.getOrDefault(st, Set.of());
            for (String w : want) {   // android: attrs aapt could not compile in (newer than API 29)
                // Only android_ names that aapt left out are added; others are either present
                // already or cannot be looked up in the jar.
                if (n.contains(w) || !w.startsWith("android_")) continue;
                Integer id = androidAttrs.get(w.substring("android_".length()));
                if (id == null) continue;
                int at = 0;
                while (at < v.size() && Integer.compareUnsigned(v.get(at), id) < 0) at++;
                v.add(at, id); n.add(at, w);
            }
            List<String> out = byType.computeIfAbsent("styleable", k -> new ArrayList<>());
            out.add("    public static int[] " + st + " = { " + v.stream().map(i -> String.format("0x%08x", i)).collect(Collectors.joining(", ")) + " };");
            for (String w : new TreeSet<>(want)) {
                int i = n.indexOf(w);
                // An index field whose attribute is still absent is written as -1 and counted.
                if (i < 0) missing++;
                out.add("    public static int " + st + "_" + w + " = " + i + ";");
            }
        }
        StringBuilder sb = new StringBuilder("/* Generated by tools/AndroidResources.java from " + lib.name + "/R.txt and the app's final ids. */\n");
        sb.append("package ").append(lib.pkg).append(";\n\npublic final class R {\n  private R() {}\n");
        for (Map.Entry<String, List<String>> e : byType.entrySet()) {
            sb.append("  public static final class ").append(e.getKey()).append(" {\n    private ").append(e.getKey()).append("() {}\n");
            for (String l : e.getValue()) sb.append(l).append('\n');
            sb.append("  }\n");
        }
        sb.append("}\n");
        // E.g. package a.b gives gen/a/b/R.java, next to the R classes aapt wrote.
        Path out = gen.resolve(lib.pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb.toString());
        if (missing > 0 && verbose) log("  " + lib.pkg + ": " + missing + " symbols not in the final table (0 / -1)");
    }

    // ---------------------------------------------------------------- helpers

    static void run(List<String> cmd) throws Exception {
        if (verbose) log(String.join(" ", cmd));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // All output is read before waitFor, so the child cannot block on a full pipe.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        if (rc != 0) {
            System.err.println(out);
            throw new IllegalStateException(cmd.get(0) + " " + cmd.get(1) + " failed with exit code " + rc);
        }
        if (verbose && !out.isBlank()) System.err.println(out);
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        // Reverse order deletes children before their folders, since Files.delete fails on a
        // folder that is not empty.
        try (Stream<Path> s = Files.walk(p)) { for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x); }
    }

    static void log(String s) { System.out.println("[android-resources] " + s); }
}
