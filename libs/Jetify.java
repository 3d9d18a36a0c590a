// Rewrites old support-library class names to their AndroidX names in the class files under a folder
// (what Android's Jetifier does for SmartRefreshLayout, which is compiled against the support library).
import java.nio.file.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * Reads every class file under the folder in args[0], renames support-library types with ASM and
 * writes each file back in place.
 */
public class Jetify {
    /**
     * Internal-name prefixes, checked in order with the first match winning, so specific entries
     * such as ViewPager must come before the broader android/support/v4/view/; for example,
     * android/support/v4/view/ViewCompat becomes androidx/core/view/ViewCompat.
     */
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/animation/", "androidx/interpolator/view/animation/"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v4/content/res/", "androidx/core/content/res/"},
        {"android/support/v4/graphics/", "androidx/core/graphics/"},
        {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v4/widget/", "androidx/core/widget/"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
    };

    public static void main(String[] args) throws Exception {
        // ASM calls map for each internal type name it meets; the matched prefix is swapped and
        // the rest of the name kept.
        Remapper remapper = new Remapper() {
            @Override public String map(String name) {
                for (String[] m : MAP) if (name.startsWith(m[0])) return m[1] + name.substring(m[0].length());
                // Any other support-library name is reported on stderr and left unchanged.
                if (name.startsWith("android/support/")) System.err.println("Jetify: unmapped " + name);
                return name;
            }
        };
        // Files.walk visits the folder recursively, and try-with-resources closes the stream.
        try (var files = Files.walk(Paths.get(args[0]))) {
            // Casting the stream's iterator method to Iterable allows a plain for loop, so
            // IOExceptions from reading and writing propagate out of main.
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                ClassReader reader = new ClassReader(Files.readAllBytes(p));
                // Flag 0 recomputes neither frames nor max stack sizes; they are copied as read,
                // with type names remapped.
                ClassWriter writer = new ClassWriter(0);
                reader.accept(new ClassRemapper(writer, remapper), 0);
                Files.write(p, writer.toByteArray());
            }
        }
    }
}
