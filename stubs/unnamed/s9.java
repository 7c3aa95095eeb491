/* Stand-in for Media3's IllegalSeekPositionException (minified s9). */
package unnamed;

public final class s9 extends IllegalStateException {
}
