/*
 * Turns the AAR lists Maven wrote into unpacked classes and resources, then feeds them and the
 * project's own resources to aapt, links the sources into one tree and writes Robolectric's
 * settings. main sets the shared base and target paths first, then calls unpack once per AAR, then
 * aapt, stage and testConfig in that order. Every other method resolves its paths against base and
 * target, so they must be set before anything else runs. Stamp files let a later run skip AARs it
 * has already unpacked.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven before compiling (java build/Prepare.java basedir framework-res.apk extraPackages):
 * 1. unpacks each AAR that Maven resolved: its classes.jar and libs/*.jar into target/classes (test AARs into
 *    target/test-classes), with the support-library names that some still use changed to AndroidX's, and its res/
 *    into target/aar/NAME/res, rewritten where Debian's aapt 1 can't read it;
 * 2. runs aapt over src/main/res, stubs/NAME/res and the libraries' res: R.java for the app and each library
 *    package, and target/resources.ap_ (with src/main/assets) that Robolectric reads;
 * 3. links every source file that is in the build into target/staged (all of src/main/java but the files named
 *    in build/outside-build.txt, plus each stubs/NAME/java);
 * 4. writes com/android/tools/test_config.properties for Robolectric.
 */
public class Prepare {
    /**
     * Set once in main from the first argument (made absolute) and read by every other method.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        String frameworkRes = args[1];
        // The third argument is colon-separated; a LinkedHashSet keeps its order and drops
        // duplicates, and without that argument the set starts empty.
        Set<String> packages = new LinkedHashSet<>(Arrays.asList(args.length > 2 ? args[2].split(":") : new String[0]));

        List<String> mainAars = readList(target.resolve("aars-main.txt"));
        List<String> allAars = readList(target.resolve("aars-all.txt"));
        List<Path> libRes = new ArrayList<>();
        for (String aar : allAars) {
            // An AAR that is in aars-all.txt but not in aars-main.txt is test-only: its classes go
            // to test-classes, and it adds no resources and no R package.
            boolean main = mainAars.contains(aar);
            Path dir = unpack(Paths.get(aar), main ? target.resolve("classes") : target.resolve("test-classes"));
            if (!main) continue;
            if (Files.isDirectory(dir.resolve("res"))) libRes.add(dir.resolve("res"));
            Path rtxt = dir.resolve("R.txt");
            // Only a library whose R.txt is present and non-empty gets its package added, which
            // later becomes an --extra-packages entry.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) packages.add(manifestPackage(dir.resolve("AndroidManifest.xml")));
        }
        // Dropped from the extra packages; testConfig names this package to Robolectric as the
        // custom package.
        packages.remove("com.albetix.phone");

        aapt(frameworkRes, libRes, packages);
        stage();
        testConfig();
    }

    static List<String> readList(Path p) throws IOException {
        // A missing list file means no AARs, as does an empty one.
        if (!Files.exists(p)) return List.of();
        String s = Files.readString(p).trim();
        // Entries are split on the platform's path separator, so the lists must be written with
        // the same one.
        return s.isEmpty() ? List.of() : Arrays.asList(s.split(File.pathSeparator));
    }

    static String manifestPackage(Path manifest) throws IOException {
        // Takes the first package="..." attribute in the manifest text, e.g. package="a.b" gives
        // a.b.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) throw new IOException("no package in " + manifest);
        return m.group(1);
    }

    // ---------------------------------------------------------------- AARs

    static Path unpack(Path aar, Path classesOut) throws IOException {
        // Strips only a trailing .aar, so foo.aar unpacks into target/aar/foo.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aar").resolve(name);
        // The stamp name carries the destination folder (.jetified-classes or
        // .jetified-test-classes); when it exists the whole AAR is skipped and its earlier output
        // is used as it stands.
        Path stamp = dir.resolve(".jetified-" + classesOut.getFileName());
        if (Files.exists(stamp)) return dir;
        // Clears whatever an interrupted run left; the stamp is written only at the end, so a
        // failed unpack is redone next time.
        deleteTree(dir);
        Files.createDirectories(dir);
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                if (e.isDirectory()) continue;
                String n = e.getName();
                // These jars are expanded straight into classesOut; only resources, R.txt and the
                // manifest go under dir.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) { unjar(in, classesOut); }
                } else if (n.startsWith("res/")) {
                    // The folder is the path segment after res/, e.g. res/values-v31/a.xml gives
                    // values-v31.
                    String folder = n.substring(4, n.indexOf('/', 4));
                    Matcher v = Pattern.compile("-v(\\d+)$").matcher(folder);
                    // A folder ending in an API qualifier above 29 is left out: values-v31 is
                    // dropped, values-v21 kept.
                    if (v.find() && Integer.parseInt(v.group(1)) > 29) continue;
                    byte[] data = zip.getInputStream(e).readAllBytes();
                    // Only XML is decoded and rewritten; images and other binary resources are
                    // copied byte for byte.
                    if (n.endsWith(".xml")) data = rewrite(folder, new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                    write(dir.resolve(n), data);
                } else if (n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                    write(dir.resolve(n), zip.getInputStream(e).readAllBytes());
                }
            }
        }
        // Created last, so its presence means every entry above was written.
        Files.createFile(stamp);
        return dir;
    }

    static void unjar(InputStream in, Path out) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            // Kotlin needs a library's META-INF/*.kotlin_module to find its top-level functions.
            if (e.isDirectory() || n.startsWith("META-INF/") && !n.endsWith(".kotlin_module") || n.equals("module-info.class")) continue;
            // Reads only the current entry, up to the next entry's start.
            byte[] data = z.readAllBytes();
            // Classes under androidx/ are never rewritten; for the others, jetify returns the
            // bytes unchanged unless they mention android/support/.
            if (n.endsWith(".class") && !n.startsWith("androidx/")) data = jetify(data);
            // Files.write truncates, so an entry with the same path in a later jar replaces the
            // earlier one.
            write(out.resolve(n), data);
        }
    }

    /** Support-library names that some libraries still use, and their AndroidX names (what Jetifier does). */
    static final String[][] JETIFIER = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
            {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
            {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
            {"android/support/v7/app/", "androidx/appcompat/app/"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
            {"android/support/v7/widget/Toolbar", "androidx/appcompat/widget/Toolbar"},
    };

    static String jetify(String s, char sep) {
        // Plain replacements applied in table order, which is why each specific class comes before
        // its package prefix: android/support/v4/view/ViewPager must become androidx/viewpager/...
        // before the broader v4/view/ rule sees it. With sep '.', android.support.v7.app.X becomes
        // androidx.appcompat.app.X.
        for (String[] m : JETIFIER) s = s.replace(m[0].replace('/', sep), m[1].replace('/', sep));
        return s;
    }

    /** Rewrites the support-library names in a class file's constant pool. */
    static byte[] jetify(byte[] c) throws IOException {
        // ISO-8859-1 maps each byte to one char, so this is a raw byte search; classes without the
        // name come back as the same array.
        if (!new String(c, StandardCharsets.ISO_8859_1).contains("android/support/")) return c;
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(c));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(c.length + 256);
        DataOutputStream out = new DataOutputStream(bytes);
        // Magic number plus minor and major version, copied unchanged.
        out.write(in.readNBytes(8));
        // The pool count is one more than its entries, so indexes run from 1 to count - 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1:
                    // A Utf8 entry: decoding as ISO-8859-1 keeps every byte as it was, and the
                    // replacements are ASCII, so only the names change; the new length is written
                    // because it may differ.
                    String s = new String(in.readNBytes(in.readUnsignedShort()), StandardCharsets.ISO_8859_1);
                    byte[] b = jetify(s, '/').getBytes(StandardCharsets.ISO_8859_1);
                    out.writeShort(b.length);
                    out.write(b);
                    break;
                // Long and Double hold 8 bytes and take two pool slots, hence the extra i++.
                case 5: case 6: out.write(in.readNBytes(8)); i++; break;
                // Entries made of two 2-byte indexes or a 4-byte number.
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: out.write(in.readNBytes(4)); break;
                // A method handle: a 1-byte kind and a 2-byte index.
                case 15: out.write(in.readNBytes(3)); break;
                // Entries holding a single 2-byte index.
                case 7: case 8: case 16: case 19: case 20: out.write(in.readNBytes(2)); break;
                // An unknown tag would leave the remaining offsets unknown, so the build stops
                // rather than write a broken class.
                default: throw new IOException("constant pool tag " + tag);
            }
        }
        // The rest of the class refers to the pool by index, not by byte offset, so it is copied
        // as is after the pool's lengths change.
        out.write(in.readAllBytes());
        return bytes.toByteArray();
    }

    /** What aapt 1 can't read in newer AAR resources, said in the old way. */
    static String rewrite(String folder, String xml) {
        // Class names in XML are dotted, e.g. android.support.v4.view.ViewPager becomes
        // androidx.viewpager.widget.ViewPager.
        xml = jetify(xml, '.');
        // <id name="x"/> and <id name="x"></id> both become <item type="id" name="x"/>.
        xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        // A percent dimen such as <dimen name="a">50%</dimen> becomes an item of type dimen with
        // format fraction.
        xml = xml.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([0-9.]+%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
        if (folder.startsWith("values")) {
            Map<String, String> macros = new HashMap<>();
            // Each macro's trimmed value is remembered, then its definition is removed together
            // with the whitespace after it.
            Matcher m = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>\\s*").matcher(xml);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
            xml = m.replaceAll("");
            for (Map.Entry<String, String> e : macros.entrySet())
                xml = xml.replaceAll("@macro/" + Pattern.quote(e.getKey()) + "(?![\\w.])", Matcher.quoteReplacement(e.getValue()));
            // format= on android: attributes inside a declare-styleable
            Matcher s = Pattern.compile("(?s)<declare-styleable.*?</declare-styleable>").matcher(xml);
            StringBuilder sb = new StringBuilder();
            // Only inside a declare-styleable, with name either before or after format: <attr
            // name="android:text" format="string"/> becomes <attr name="android:text"/>.
            while (s.find()) s.appendReplacement(sb, Matcher.quoteReplacement(
                    s.group().replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                            .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1")));
            s.appendTail(sb);
            xml = sb.toString();
        }
        if (folder.startsWith("layout")) {
            // @id/x used before its @+id/x
            Set<String> declared = new HashSet<>();
            // Matches @id/x and @+id/x but not @android:id/x, because the regex needs id/ right
            // after the @ or @+.
            Matcher m = Pattern.compile("@(\\+?)id/([A-Za-z0-9_]+)").matcher(xml);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                String id = m.group(2);
                boolean plus = !m.group(1).isEmpty();
                // The first plain reference to an id not yet seen becomes a declaration:
                // layout_below="@id/b" ahead of android:id="@+id/b" turns into @+id/b, and the
                // later uses stay as they are.
                if (!plus && !declared.contains(id)) { declared.add(id); m.appendReplacement(sb, "@+id/" + id); }
                else { declared.add(id); m.appendReplacement(sb, Matcher.quoteReplacement(m.group())); }
            }
            m.appendTail(sb);
            xml = sb.toString();
        }
        return xml;
    }

    // ---------------------------------------------------------------- aapt

    static void aapt(String frameworkRes, List<Path> libRes, Set<String> packages) throws Exception {
        Path gen = target.resolve("generated-sources/r");
        // Wiped each run so that no R.java remains for a package that is no longer listed.
        deleteTree(gen);
        Files.createDirectories(gen);
        // -m puts R.java in package folders under -J, and --auto-add-overlay lets later -S folders
        // add resources instead of only overriding earlier ones.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", frameworkRes,
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
        // Order: the app's res first, then each stub's res in sorted order, then the libraries'
        // res in AAR order.
        List<Path> res = new ArrayList<>();
        res.add(base.resolve("src/main/res"));
        try (Stream<Path> s = Files.list(base.resolve("stubs"))) {
            s.map(p -> p.resolve("res")).filter(Files::isDirectory).sorted().forEach(res::add);
        } catch (NoSuchFileException ignored) { }
        res.addAll(libRes);
        // Folders that don't exist, src/main/res included, are left off the command.
        for (Path r : res) if (Files.isDirectory(r)) { cmd.add("-S"); cmd.add(r.toString()); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        // inheritIO sends aapt's messages to the build output; a nonzero exit fails the build.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    // ---------------------------------------------------------------- sources

    static void stage() throws IOException {
        Path staged = target.resolve("staged");
        // Rebuilt from scratch each run, so removed or excluded sources leave no links behind.
        deleteTree(staged);
        Set<String> outside = new HashSet<>();
        // The list must exist; blank lines and lines starting with # are ignored, and each other
        // line is a path relative to base, such as src/main/java/a/B.java.
        for (String line : Files.readAllLines(base.resolve("build/outside-build.txt"))) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) outside.add(line);
        }
        Path src = base.resolve("src/main/java");
        // Compared with base.relativize(p), so entries must use the platform's separator.
        link(src, staged, p -> !outside.contains(base.relativize(p).toString()));
        try (Stream<Path> s = Files.list(base.resolve("stubs"))) {
            // Stubs are linked in sorted order; a path already staged from src or from another
            // stub stops the build at the duplicate check.
            for (Path lib : s.sorted().collect(Collectors.toList())) {
                if (Files.isDirectory(lib.resolve("java"))) link(lib.resolve("java"), staged, p -> true);
            }
        } catch (NoSuchFileException ignored) { }
    }

    static void link(Path root, Path staged, java.util.function.Predicate<Path> in) throws IOException {
        try (Stream<Path> s = Files.walk(root)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String n = p.getFileName().toString();
                // Only .java and .kt files are linked; resources and other files under java/ are
                // skipped.
                if (!(n.endsWith(".java") || n.endsWith(".kt")) || !in.test(p)) continue;
                // Relative to root, so package folders are kept: src/main/java/a/B.java links as
                // staged/a/B.java.
                Path to = staged.resolve(root.relativize(p).toString());
                Files.createDirectories(to.getParent());
                // NOFOLLOW_LINKS makes a link whose target is gone still count as a copy.
                if (Files.exists(to, LinkOption.NOFOLLOW_LINKS)) throw new IOException("two copies of " + to);
                // The target is absolute because base is, so an edit to a source needs no
                // restaging, but a new file does.
                Files.createSymbolicLink(to, p);
            }
        }
    }

    // ---------------------------------------------------------------- Robolectric

    static void testConfig() throws IOException {
        String props = "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=com.albetix.phone\n";
        // Placed under test-classes so that it is on the test classpath at com/android/tools,
        // where Robolectric looks for it.
        write(target.resolve("test-classes/com/android/tools/test_config.properties"), props.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- files

    static void write(Path p, byte[] data) throws IOException {
        // Creates missing parent folders; Files.write then replaces any existing file.
        Files.createDirectories(p.getParent());
        Files.write(p, data);
    }

    static void deleteTree(Path p) throws IOException {
        // NOFOLLOW_LINKS lets a dangling link itself be found and deleted; a missing path is not
        // an error.
        if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts children before their folder, so each folder is empty when
            // deleted; Files.walk doesn't follow links, so a link is removed, not its target.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }
}
