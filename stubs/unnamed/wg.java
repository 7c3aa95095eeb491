/* Stand-in for Media3's DefaultExtractorsFactory (minified wg): no state. */
package unnamed;

public final class wg {
}
