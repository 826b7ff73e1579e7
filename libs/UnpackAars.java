import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step of the libs module: unpacks each AAR of a folder. Its res/ goes to
 * resDir/&lt;name&gt;/res, the classes of its classes.jar and libs/*.jar to the class folder (the
 * test class folder for the test-only AARs, named by a prefix), and the package names from the
 * AARs' manifests to resDir/packages.txt, colon-separated, for aapt's --extra-packages. Classes
 * built against the old support library (SmartRefreshLayout 2.x is) are moved to its AndroidX
 * names on the way, as Android's own build does with jetifier.
 * Usage: java UnpackAars.java aarDir resDir classDir testClassDir testPrefix
 */
public class UnpackAars {
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    /** Support library names (prefixes) and their AndroidX names. */
    private static final String[][] ANDROIDX = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
            {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
            {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
            {"android/support/v4/view/NestedScrolling", "androidx/core/view/NestedScrolling"},
            {"android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView"},
            {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    public static void main(String[] args) throws IOException {
        Path resDir = Path.of(args[1]);
        List<String> packages = new ArrayList<>();
        try (Stream<Path> aars = Files.list(Path.of(args[0]))) {
            for (Path aar : aars.sorted().toList()) {
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                boolean test = name.startsWith(args[4]);
                Path classDir = Path.of(test ? args[3] : args[2]);
                try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
                    for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                        String entry = e.getName();
                        if (e.isDirectory()) {
                            continue;
                        }
                        if (entry.startsWith("res/") && !test) {
                            copy(zip, resDir.resolve(name).resolve(entry));
                        } else if (entry.equals("classes.jar") || entry.matches("libs/[^/]+\\.jar")) {
                            unzipClasses(new ZipInputStream(zip), classDir);
                        } else if (entry.equals("AndroidManifest.xml") && !test) {
                            Matcher m = PACKAGE.matcher(new String(zip.readAllBytes()));
                            if (m.find()) {
                                packages.add(m.group(1));
                            }
                        }
                    }
                }
            }
        }
        Files.createDirectories(resDir);
        Files.writeString(resDir.resolve("packages.txt"), String.join(":", packages));
    }

    private static void unzipClasses(ZipInputStream jar, Path classDir) throws IOException {
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            if (e.isDirectory() || e.getName().startsWith("META-INF/")) {
                continue;
            }
            Path target = classDir.resolve(e.getName());
            if (e.getName().endsWith(".class")) {
                Files.createDirectories(target.getParent());
                Files.write(target, toAndroidX(jar.readAllBytes()));
            } else {
                copy(jar, target);
            }
        }
    }

    private static void copy(InputStream in, Path target) throws IOException {
        Files.createDirectories(target.getParent());
        Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Renames support library classes in a class file's constant pool, the only place that names
     * them; the rest of the file refers to the pool by index and is copied as it is.
     */
    static byte[] toAndroidX(byte[] classFile) throws IOException {
        if (!new String(classFile, java.nio.charset.StandardCharsets.ISO_8859_1).contains("android/support/")) {
            return classFile;
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(classFile));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(classFile.length + 256);
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1:
                    String utf = in.readUTF();
                    for (String[] name : ANDROIDX) {
                        utf = utf.replace(name[0], name[1]);
                    }
                    out.writeUTF(utf);
                    break;
                case 5:
                case 6:
                    out.writeLong(in.readLong());
                    i++;
                    break;
                case 7:
                case 8:
                case 16:
                case 19:
                case 20:
                    out.writeShort(in.readUnsignedShort());
                    break;
                case 15:
                    out.writeByte(in.readUnsignedByte());
                    out.writeShort(in.readUnsignedShort());
                    break;
                default:
                    out.writeInt(in.readInt());
            }
        }
        in.transferTo(out);
        return bytes.toByteArray();
    }
}
