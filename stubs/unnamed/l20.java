/* Stand-in for Media3's MediaItem.LiveConfiguration.Builder (minified l20): no state. */
package unnamed;

public final class l20 {
}
