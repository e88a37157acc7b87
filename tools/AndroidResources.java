/*
 * Turns the AAR lists in the target directory into unpacked classes, an aapt-built resource
 * package and generated R sources, and skips all of it when a stamp of the inputs is unchanged.
 * main runs the steps in a fixed order: read the lists, compare the stamp, unpack each AAR (its
 * XML patched by rewriteForAaptV1), run aapt over the app and library resource folders, then turn
 * aapt's R.txt into R classes through readSymbols and writeR. Each library R class takes its
 * values from the app's combined table, so its ids match the package aapt built. The stamp is
 * written last, so a run that throws earlier is not recorded as done.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The Android resource step of the Maven build (run as a single-file program, nothing to build
 * first). For every AAR on the class path it unpacks the classes onto Maven's class folders and
 * its resources into target/aar; compiles src/main/res and the libraries' resources with Debian's
 * aapt into target/resources.ap_ (the package Robolectric loads); and writes the R classes of the
 * app and of every library package. A stamp skips the work when nothing changed.
 *
 * Usage: java tools/AndroidResources.java <target dir>
 */
public class AndroidResources {
    /**
     * The main R class is written in this package; a library declaring the same package is skipped
     * so the full app table is not overwritten by a smaller set.
     */
    static final String APP_PACKAGE = "cz.garrolix.android";
    /**
     * Passed to aapt with -I so references to android: resources resolve.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        Path base = Paths.get("").toAbsolutePath();
        // Removing the runtime entries means an AAR on both lists is unpacked once, into the main
        // class folder.
        List<Path> runtime = readList(target.resolve("aars-runtime.txt"));
        Set<Path> testOnly = new LinkedHashSet<>(readList(target.resolve("aars-test.txt")));
        testOnly.removeAll(runtime);

        Path res = base.resolve("src/main/res");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path rDir = target.resolve("generated-sources/r");
        Path apk = target.resolve("resources.ap_");
        Path stamp = target.resolve("android-resources.stamp");
        // The tool's own source is part of the stamp, so editing this program forces a rebuild.
        String stampText = stamp(runtime, testOnly, res, manifest, base.resolve("tools/AndroidResources.java"));
        // A matching stamp alone is not enough: a missing package or a class folder cleaned of its
        // androidx tree forces the work to run again.
        if (Files.exists(stamp) && Files.exists(apk) && Files.exists(target.resolve("classes/androidx"))
                && Files.readString(stamp).equals(stampText)) {
            return;
        }

        Path aarDir = target.resolve("aar");
        // Wiped so resources of an AAR dropped from the lists do not linger.
        deleteTree(aarDir);
        List<Library> libraries = new ArrayList<>();
        for (Path aar : runtime) {
            libraries.add(unpack(aar, aarDir, target.resolve("classes")));
        }
        for (Path aar : testOnly) {
            libraries.add(unpack(aar, aarDir, target.resolve("test-classes")));
        }

        Path symbols = target.resolve("aapt-r");
        deleteTree(symbols);
        Files.createDirectories(symbols);
        // With several -S folders aapt lets the leftmost match win, so the app's res, listed
        // first, overrides library resources; --auto-add-overlay lets later folders add resources
        // the earlier ones lack.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", FRAMEWORK, "-F", apk.toString(),
                "-J", symbols.toString(), "--output-text-symbols", symbols.toString(),
                "--rename-manifest-package", "cz.wia.tv", "-S", res.toString()));
        for (Library library : libraries) {
            // Libraries whose AAR had no res folder add no -S argument.
            if (Files.isDirectory(library.res)) {
                command.add("-S");
                command.add(library.res.toString());
            }
        }
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        // A nonzero exit stops the run before any R source or the stamp is written.
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }

        // Holds every symbol aapt assigned, library ones included, keyed as "type name".
        Map<String, String> table = readSymbols(symbols.resolve("R.txt"));
        deleteTree(rDir);
        writeR(rDir, APP_PACKAGE, table, table.keySet());
        Map<String, Set<String>> byPackage = new TreeMap<>();
        for (Library library : libraries) {
            // A library without a package or an R.txt gets no R class; libraries sharing a package
            // merge their names into one set.
            if (library.pkg != null && !library.pkg.equals(APP_PACKAGE) && Files.exists(library.rTxt)) {
                byPackage.computeIfAbsent(library.pkg, k -> new LinkedHashSet<>())
                        .addAll(readSymbols(library.rTxt).keySet());
            }
        }
        for (Map.Entry<String, Set<String>> entry : byPackage.entrySet()) {
            // Only the names come from the library's R.txt; the values come from the app table, so
            // they match the built package.
            writeR(rDir, entry.getKey(), table, entry.getValue());
        }

        Path config = target.resolve("test-config/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Robolectric reads these absolute paths to find the resource package and manifest.
        Files.writeString(config, "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                + "android_merged_manifest=" + manifest.toAbsolutePath() + "\n");
        Files.writeString(stamp, stampText);
    }

    /**
     * res and rTxt are set even when the AAR holds neither; pkg stays null without a manifest
     * package attribute.
     */
    static class Library {
        Path res;
        Path rTxt;
        String pkg;
    }

    /**
     * A missing or blank list file gives an empty list; entries are split on the platform path
     * separator, ':' on Linux.
     */
    static List<Path> readList(Path file) throws IOException {
        if (!Files.exists(file)) {
            return new ArrayList<>();
        }
        String text = Files.readString(file).trim();
        if (text.isEmpty()) {
            return new ArrayList<>();
        }
        return Stream.of(text.split(java.io.File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
    }

    static String stamp(List<Path> runtime, Set<Path> testOnly, Path... trees) throws IOException {
        StringBuilder text = new StringBuilder();
        for (Path aar : runtime) {
            // The R and T prefixes make moving an AAR between the two lists change the stamp; AARs
            // are compared by size only.
            text.append("R ").append(aar).append(' ').append(Files.size(aar)).append('\n');
        }
        for (Path aar : testOnly) {
            text.append("T ").append(aar).append(' ').append(Files.size(aar)).append('\n');
        }
        for (Path tree : trees) {
            if (!Files.exists(tree)) {
                continue;
            }
            try (Stream<Path> files = Files.walk(tree)) {
                // Sorting makes the stamp independent of the order Files.walk returns files in.
                for (Path file : files.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                    text.append(file).append(' ').append(Files.size(file)).append(' ')
                            .append(Files.getLastModifiedTime(file).toMillis()).append('\n');
                }
            }
        }
        return text.toString();
    }

    static Library unpack(Path aar, Path aarDir, Path classes) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = aarDir.resolve(name);
        Files.createDirectories(dir);
        Library library = new Library();
        library.res = dir.resolve("res");
        library.rTxt = dir.resolve("R.txt");
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                String path = entry.getName();
                if (entry.isDirectory()) {
                    continue;
                }
                // Nested jars are read straight out of the AAR stream, so their entries land in
                // the class folder without a temporary file.
                if (path.equals("classes.jar") || (path.startsWith("libs/") && path.endsWith(".jar"))) {
                    unzip(zip, classes);
                } else if (path.startsWith("res/") || path.equals("R.txt") || path.equals("AndroidManifest.xml")) {
                    Path out = dir.resolve(path);
                    Files.createDirectories(out.getParent());
                    Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        Path manifest = dir.resolve("AndroidManifest.xml");
        if (Files.exists(manifest)) {
            // The first package="..." in the manifest text is taken, found by pattern rather than
            // XML parsing.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
            if (m.find()) {
                library.pkg = m.group(1);
            }
        }
        if (Files.isDirectory(library.res)) {
            // Patched before aapt ever sees these folders.
            rewriteForAaptV1(library.res);
        }
        return library;
    }

    static void unzip(InputStream jar, Path classes) throws IOException {
        // This inner stream is never closed, because closing it would also close the outer AAR
        // stream that unpack keeps reading.
        ZipInputStream zip = new ZipInputStream(jar);
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            String name = entry.getName();
            // Kotlin finds top-level functions through META-INF/*.kotlin_module; the rest of
            // META-INF (manifests, signatures) is left out.
            if (entry.isDirectory() || (name.startsWith("META-INF/") && !name.endsWith(".kotlin_module"))) {
                continue;
            }
            Path out = classes.resolve(entry.getName());
            Files.createDirectories(out.getParent());
            Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Rewrites the few forms of newer library resources that aapt v1 rejects. */
    static void rewriteForAaptV1(Path res) throws IOException {
        List<Path> files;
        try (Stream<Path> walk = Files.walk(res)) {
            files = walk.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path file : files) {
            // The parent folder name selects the rewrite, so qualified folders such as values-v21
            // or layout-land are included.
            String folder = file.getParent().getFileName().toString();
            String text = Files.readString(file, StandardCharsets.UTF_8);
            String out = text;
            if (folder.startsWith("values")) {
                // For example <id name="foo"/> becomes <item type="id" name="foo"/>.
                out = out.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // This line and the next drop format from an attr that redeclares an android:
                // attribute, whichever order the two attributes appear in: <attr
                // name="android:textColor" format="color"/> becomes <attr
                // name="android:textColor"/>.
                out = out.replaceAll("<attr format=\"[^\"]+\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
                out = out.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]+\"", "$1");
            } else if (folder.startsWith("layout")) {
                // "@id/foo" becomes "@+id/foo", so aapt creates the id instead of requiring it to
                // exist already.
                out = out.replace("\"@id/", "\"@+id/");
            }
            // Unchanged files are not rewritten, keeping their modification times.
            if (!out.equals(text)) {
                Files.writeString(file, out, StandardCharsets.UTF_8);
            }
        }
    }

    /** R.txt lines keyed by "type name"; the value is "javaType value". */
    static Map<String, String> readSymbols(Path rTxt) throws IOException {
        Map<String, String> symbols = new LinkedHashMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            // A line such as "int id foo 0x7f0a0001" gives key "id foo" and value "int
            // 0x7f0a0001"; the limit of 4 keeps a styleable array "{ 0x..., 0x... }" whole, and
            // shorter lines are skipped.
            String[] parts = line.split(" ", 4);
            if (parts.length == 4) {
                symbols.put(parts[1] + " " + parts[2], parts[0] + " " + parts[3]);
            }
        }
        return symbols;
    }

    static void writeR(Path rDir, String pkg, Map<String, String> table, Set<String> names) throws IOException {
        // TreeMap orders the nested classes alphabetically by resource type.
        Map<String, StringBuilder> classes = new TreeMap<>();
        for (String key : names) {
            String value = table.get(key);
            // A name aapt did not emit into the table produces no field.
            if (value == null) {
                continue;
            }
            String[] typeName = key.split(" ");
            // The limit of 2 keeps an array initializer with spaces in one piece.
            String[] javaTypeValue = value.split(" ", 2);
            StringBuilder body = classes.computeIfAbsent(typeName[0], k -> new StringBuilder());
            body.append("    public static final ").append(javaTypeValue[0]).append(' ').append(typeName[1])
                    .append(" = ").append(javaTypeValue[1]).append(";\n");
        }
        StringBuilder source = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> entry : classes.entrySet()) {
            source.append("  public static final class ").append(entry.getKey()).append(" {\n")
                    .append(entry.getValue()).append("  }\n");
        }
        source.append("}\n");
        // For example package a.b.c is written to a/b/c/R.java under rDir.
        Path file = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, source.toString());
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> walk = Files.walk(dir)) {
            // Reverse order puts children before their parent directories, so each directory is
            // empty when deleted.
            for (Path p : walk.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                Files.delete(p);
            }
        }
    }
}
