/* Stand-in for Media3's MediaLibraryInfo (minified u20): the joined string b of its registered module names. */
package unnamed;

public final class u20 {
    public static String b = "media3.common, media3.exoplayer";

    private u20() {
    }
}
