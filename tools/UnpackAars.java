import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by maven-antrun-plugin: unpacks the AAR libraries that Maven resolved (their
 * classes into the output folders, their manifest and res into target/aars) and runs aapt to
 * make the R classes and the resource package that Robolectric reads.
 * Arguments: the project folder and the framework-res.apk to link against.
 */
public class UnpackAars {

    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    static final Pattern ID = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>");

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path target = base.resolve("target");
        List<String> runtime = read(target.resolve("aars-runtime.txt"));
        List<String> test = read(target.resolve("aars-test.txt"));
        test.removeAll(runtime);

        Path stamp = target.resolve("aars/stamp.txt");
        String stampText = String.join("\n", runtime) + "\n--\n" + String.join("\n", test);
        boolean fresh = Files.exists(stamp) && Files.readString(stamp).equals(stampText);
        List<Path> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        for (String aar : runtime) {
            Path dir = target.resolve("aars").resolve(Path.of(aar).getFileName().toString().replace(".aar", ""));
            if (!fresh) {
                unpack(Path.of(aar), dir, target.resolve("classes"));
            }
            Path manifest = dir.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                Matcher m = PACKAGE.matcher(Files.readString(manifest));
                if (m.find()) {
                    packages.add(m.group(1));
                }
            }
            if (Files.isDirectory(dir.resolve("res"))) {
                resDirs.add(dir.resolve("res"));
            }
        }
        if (!fresh) {
            for (String aar : test) {
                unpack(Path.of(aar), target.resolve("aars-test").resolve(Path.of(aar).getFileName().toString()), target.resolve("test-classes"));
            }
            Files.createDirectories(stamp.getParent());
            Files.writeString(stamp, stampText);
        }

        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", args[1],
                "-S", base.resolve("src/main/res").toString()));
        for (Path res : resDirs) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        cmd.addAll(Arrays.asList("-J", rDir.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--extra-packages", String.join(":", packages)));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
    }

    static List<String> read(Path file) throws IOException {
        List<String> list = new ArrayList<>();
        for (String s : Files.readString(file).trim().split(java.io.File.pathSeparator)) {
            if (!s.isEmpty()) {
                list.add(s);
            }
        }
        return list;
    }

    /** Manifest, res and assets go to dir; classes.jar and libs/*.jar are extracted into classes. */
    static void unpack(Path aar, Path dir, Path classes) throws IOException {
        if (Files.exists(dir)) {
            try (Stream<Path> walk = Files.walk(dir)) {
                walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                String name = e.getName();
                if (e.isDirectory()) {
                    continue;
                }
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    extractJar(zip, classes);
                } else if (name.equals("AndroidManifest.xml") || name.startsWith("res/") || name.startsWith("assets/")) {
                    Path out = dir.resolve(name);
                    Files.createDirectories(out.getParent());
                    if (name.startsWith("res/values") && name.endsWith(".xml")) {
                        String xml = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
                        Files.writeString(out, ID.matcher(xml).replaceAll("<item type=\"id\" name=\"$1\"/>"));
                    } else {
                        Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }

    static void extractJar(InputStream jar, Path classes) throws IOException {
        ZipInputStream zip = new ZipInputStream(jar);
        for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
            String name = e.getName();
            if (e.isDirectory() || name.equals("module-info.class") || name.startsWith("META-INF/")) {
                continue;
            }
            Path out = classes.resolve(name);
            Files.createDirectories(out.getParent());
            Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
