/*
 * Prepares classes and resources before compilation. main unpacks each AAR found under
 * target/aars: it copies the classes of its jars into target/classes through unjar and jetify,
 * collects its manifest package and extracts its res files. rewrite then edits the extracted XML
 * in place and writes a generated ids.xml, after which aapt compiles everything and writes the
 * app's R.java. That R is made extendable, and every other collected package gets an R whose
 * nested classes extend the app's, so all packages share one set of ids.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven in generate-sources: puts the classes of every AAR under target/aars
 * on the class path (target/classes), runs Debian's aapt over src/main/res and the AARs' res/
 * (rewriting the few constructs aapt 10 rejects) and writes R for the app, for every library
 * package and for com.fenlarel. Classes that still name the old support library (the rating
 * dialog) are pointed at the AndroidX classes of the same name.
 * Arguments: project directory, build directory.
 */
public class Resources {
    /**
     * Package of the app's own R. main reads R.java from this package's path and removes the
     * package from the forwarding set, so that file is not overwritten.
     */
    static final String APP = "com.zennolix.abc_privacy";
    /**
     * Passed to aapt with -I so that android: resources resolve against the platform's framework
     * resources.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Keys and values use the slash form found in class files. jetify replaces a key anywhere
     * inside a UTF-8 constant, so a descriptor such as Landroid/support/v4/content/ContextCompat;
     * is rewritten too.
     */
    static final Map<String, String> SUPPORT = Map.of(
            "android/support/v7/app/AppCompatDialog", "androidx/appcompat/app/AppCompatDialog",
            "android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat",
            "android/support/v4/graphics/drawable/DrawableCompat", "androidx/core/graphics/drawable/DrawableCompat");

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        Path classes = target.resolve("classes"), libRes = target.resolve("aar-res"), gen = target.resolve("generated-sources/r");
        Files.createDirectories(classes);
        // Extracted library resources and generated R files are wiped on every run while
        // target/classes is kept, so resources from an earlier build can't reach aapt.
        deleteTree(libRes);
        deleteTree(gen);
        Files.createDirectories(gen);
        // com.fenlarel gets an R even when no AAR declares it. The TreeSet drops duplicate
        // manifest packages and fixes the order in which files are written.
        Set<String> packages = new TreeSet<>(List.of("com.fenlarel"));
        List<Path> resDirs = new ArrayList<>();
        List<Path> aars;
        // Files.walk fails if target/aars is missing. Sorting fixes the unpack order, and that
        // order decides which jar's file survives when two contain the same path, since unjar
        // overwrites.
        try (Stream<Path> s = Files.walk(target.resolve("aars"))) {
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            // The file name without .aar names this AAR's folder, so foo-1.0.aar extracts to
            // aar-res/foo-1.0/res/...
            String name = aar.getFileName().toString().replace(".aar", "");
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unjar(zip.getInputStream(e), classes);
                    } else if (n.equals("AndroidManifest.xml")) {
                        // The package is taken by a regex over the manifest text; an AAR whose
                        // manifest has no package attribute adds no R.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(e).readAllBytes()));
                        if (m.find()) packages.add(m.group(1));
                    } else if (n.startsWith("res/") && !e.isDirectory()) {
                        // folder is the path between res/ and the file name, e.g. values-v31 for
                        // res/values-v31/values.xml.
                        String folder = n.substring(4, n.lastIndexOf('/'));
                        Matcher v = Pattern.compile("-v(\\d+)").matcher(folder);
                        // Folders qualified for API levels above 29 are skipped: values-v31 is
                        // dropped, drawable-v21 is kept, and a folder without -vN is always kept.
                        if (v.find() && Integer.parseInt(v.group(1)) > 29) continue;
                        Path out = libRes.resolve(name).resolve(n);
                        Files.createDirectories(out.getParent());
                        Files.write(out, zip.getInputStream(e).readAllBytes());
                    }
                }
            }
            // Only AARs that shipped resources add an -S directory, and they are added in the
            // sorted AAR order.
            if (Files.isDirectory(libRes.resolve(name).resolve("res"))) resDirs.add(libRes.resolve(name).resolve("res"));
        }
        // rewrite must run after every AAR is extracted, because macros and @id references are
        // gathered across all library files. Its output directory is added as the last -S.
        rewrite(resDirs, libRes.resolve("extra/res/values"));
        resDirs.add(libRes.resolve("extra/res"));
        packages.remove(APP);

        // -m creates package folders for R.java under -J. --auto-add-overlay lets the later -S
        // directories add resources that the app's res, given first, does not declare.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        // inheritIO sends aapt's messages to the build output. A nonzero exit stops the build
        // before any R file is touched.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Path appR = gen.resolve(APP.replace('.', '/')).resolve("R.java");
        // final is removed so the forwarding R classes written below can extend the nested
        // classes. The edited text is saved before those files are generated.
        String r = Files.readString(appR).replace("public static final class", "public static class");
        Files.writeString(appR, r);
        // Each nested class of the app's R becomes one line. For id it reads public static class
        // id extends com.zennolix.abc_privacy.R.id {}, so R.id.x in a library package resolves
        // through the inherited static fields.
        Matcher types = Pattern.compile("public static class (\\w+) \\{").matcher(r);
        StringBuilder nested = new StringBuilder();
        while (types.find()) {
            nested.append("    public static class ").append(types.group(1)).append(" extends ").append(APP)
                    .append(".R.").append(types.group(1)).append(" {}\n");
        }
        for (String pkg : packages) {
            Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, "package " + pkg + ";\n\npublic final class R {\n" + nested + "}\n");
        }
    }

    /** Rewrites library resources that aapt 10 can't read; ids used before they are made go to extra/values. */
    static void rewrite(List<Path> resDirs, Path extraValues) throws IOException {
        // Maps a macro name to its trimmed text; a name defined in several files keeps the value
        // from the last file read.
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        List<Path> files = new ArrayList<>();
        for (Path dir : resDirs) {
            try (Stream<Path> s = Files.walk(dir)) {
                s.filter(f -> f.toString().endsWith(".xml")).forEach(files::add);
            }
        }
        // A first pass over every file collects all definitions, so a reference can be replaced
        // even when its definition sits in another library.
        for (Path f : files) {
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        Set<String> ids = new TreeSet<>();
        Pattern idRef = Pattern.compile("@id/([\\w.]+)");
        for (Path f : files) {
            String s = Files.readString(f), o = s;
            // After definitions are stripped, @macro/name is replaced only where it ends an
            // attribute value or is the whole element text, so attr="@macro/m" becomes
            // attr="value".
            s = macro.matcher(s).replaceAll("");
            for (Map.Entry<String, String> e : macros.entrySet()) s = s.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"").replace(">@macro/" + e.getKey() + "<", ">" + e.getValue() + "<");
            // Both the self-closing form and the empty pair become items: <id name="a"/> turns
            // into <item type="id" name="a"/>.
            s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            s = s.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            // The format of an android: attr is dropped, whether it comes after or before the
            // name.
            s = s.replaceAll("(<attr name=\"android:\\w+\") format=\"[^\"]*\"", "$1");
            s = s.replaceAll("<attr format=\"[^\"]*\" (name=\"android:\\w+\")", "<attr $1");
            // A dimen whose value ends in % is redeclared as an item typed fraction with the same
            // value, e.g. 50%.
            s = s.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            // The android:lStar declaration becomes a local float attr named android_lStar, and
            // every android: or app: lStar usage is deleted.
            s = s.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
            s = s.replaceAll("\\s(android|app):lStar=\"[^\"]*\"", "");
            // Ids are collected after rewriting, so every @id/name reference gets a declaration in
            // ids.xml; the TreeSet removes repeats and sorts the entries.
            Matcher m = idRef.matcher(s);
            while (m.find()) ids.add(m.group(1));
            // A file is written back only when an edit changed it.
            if (!s.equals(o)) Files.writeString(f, s);
        }
        // ids.xml is written even when no ids were found, leaving an empty resources element.
        Files.createDirectories(extraValues);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) sb.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(extraValues.resolve("ids.xml"), sb.append("</resources>\n").toString());
    }

    static void unjar(InputStream in, Path classes) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            // Directories, META-INF entries other than META-INF/services and module-info classes
            // are skipped; service registrations still reach the class path.
            if (e.isDirectory() || (n.startsWith("META-INF/") && !n.startsWith("META-INF/services/")) || n.endsWith("module-info.class")) continue;
            Path out = classes.resolve(n);
            Files.createDirectories(out.getParent());
            byte[] bytes = zin.readAllBytes();
            // Only .class entries pass through jetify. Other entries are copied as read, and an
            // existing file at the same path is replaced.
            Files.write(out, n.endsWith(".class") ? jetify(bytes) : bytes);
        }
    }

    /** Rewrites the constant pool's UTF-8 entries that name a class of SUPPORT. */
    static byte[] jetify(byte[] in) throws IOException {
        String all = new String(in, java.nio.charset.StandardCharsets.ISO_8859_1);
        // ISO-8859-1 maps each byte to one char, so the search sees the raw bytes. A class without
        // android/support/ anywhere is returned unchanged.
        if (!all.contains("android/support/")) return in;
        DataInputStream r = new DataInputStream(new ByteArrayInputStream(in));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream w = new DataOutputStream(bytes);
        // The magic number and the version fields, 8 bytes in all, are copied as they are.
        w.write(r.readNBytes(8));
        int count = r.readUnsignedShort();
        w.writeShort(count);
        // Constant pool slots are numbered from 1 to count-1.
        for (int i = 1; i < count; i++) {
            int tag = r.readUnsignedByte();
            w.writeByte(tag);
            switch (tag) {
                case 1:
                    // readUTF and writeUTF use the class file's length-prefixed modified UTF-8, so
                    // a replacement name of a different length also gets a new length field.
                    String text = r.readUTF();
                    for (Map.Entry<String, String> e : SUPPORT.entrySet()) text = text.replace(e.getKey(), e.getValue());
                    w.writeUTF(text);
                    break;
                // Long and Double take 8 bytes and two pool slots, so i is advanced once more.
                case 5: case 6: w.write(r.readNBytes(8)); i++; break;
                // Integer, Float, the field, method and interface-method refs, NameAndType and the
                // two dynamic kinds carry 4 bytes each.
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: w.write(r.readNBytes(4)); break;
                // A method handle carries 3 bytes; the default covers the 2-byte kinds such as
                // Class, String, MethodType, Module and Package.
                case 15: w.write(r.readNBytes(3)); break;
                default: w.write(r.readNBytes(2));
            }
        }
        // The rest of the class is copied unchanged, which works because the rewrite keeps every
        // pool index the same.
        w.write(r.readAllBytes());
        return bytes.toByteArray();
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order lists children before their parents, so each file is deleted before
            // the directory that holds it.
            s.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        }
    }
}
