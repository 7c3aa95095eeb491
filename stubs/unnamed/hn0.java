/* Stand-in for Media3's Timeline.Period (minified hn0): a scratch period, unused here. */
package unnamed;

public final class hn0 {
}
