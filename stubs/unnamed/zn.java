/* Stand-in for Media3's MediaItem.ClippingConfiguration.Builder (minified zn): no clipping. */
package unnamed;

public final class zn {
}
