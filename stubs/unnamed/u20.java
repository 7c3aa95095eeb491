/* Stand-in for Media3's MediaLibraryInfo (minified u20): registered module names a and their joined string b. */
package unnamed;

import java.util.HashSet;

public final class u20 {
    public static final HashSet<String> a = new HashSet<>();
    public static String b = "media3.common, media3.exoplayer";

    private u20() {
    }
}
