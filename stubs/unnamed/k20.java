/* Stand-in for Media3's MediaItem.ClippingProperties (minified k20): built from a zn. */
package unnamed;

public final class k20 {
    public final zn a;

    public k20(zn builder) {
        this.a = builder;
    }
}
