/* Stand-in for Media3's MediaItem.DrmConfiguration.Builder (minified hg): no state. */
package unnamed;

public final class hg {
}
