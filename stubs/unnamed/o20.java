/* Stand-in for Media3's MediaItem.RequestMetadata (minified o20): the empty instance a. */
package unnamed;

public final class o20 {
    public static final o20 a = new o20();
}
