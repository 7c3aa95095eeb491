/* Stand-in for Media3's MediaMetadata (minified x20): the empty instance B. */
package unnamed;

public final class x20 {
    public static final x20 B = new x20();
}
